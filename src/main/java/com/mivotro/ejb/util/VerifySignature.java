/*
 * Parses a method signature through AbstractSignature and resolves each type name to an IClass
 * through the given reflector. The results are stored in the public types array in the same order
 * as typeNames.
 */
package com.mivotro.ejb.util;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IReflector;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.cmp.AbstractSignature;

import java.util.Vector;

public class VerifySignature extends AbstractSignature {

  /**
   *  Constructs a signature.
   *
   *  @param signature the signature
   *  @param reflector the resolution mechanism for all types
   */
  public VerifySignature(String signature, IReflector reflector) {
    super(signature);

    Vector types_v = new Vector();
    for (int j=0;j<typeNames.length;j++) {
      IClass type;
      try {
        type = Global.loadClass(reflector, typeNames[j]);
      } catch(ClassNotFoundException e) {
        // A name that cannot be resolved stops construction with an IllegalArgumentException that
        // names the type and the whole signature.
        throw new IllegalArgumentException
              ("Invalid type \""+typeNames[j]+"\" in signature: "+this.signature+" error: "+e);
      }
      types_v.addElement( type );
    }
    types = new IClass[types_v.size()];
    types_v.copyInto(types);
  }

  public IClass [] types;
}
