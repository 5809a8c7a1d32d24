/*
 * Holds a finder method's name, parameter names and parameter types, together with a canonical
 * text form used as a lookup key. One constructor builds the text from the parts. The other parses
 * text into the parts, loading each type through a class loader.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.Global;

import java.util.StringTokenizer;
import java.util.Vector;

public class Signature {

  public String    signature;
  public String    methodName;
  public String[]  names;
  public Class[]   types;


  /**
   * Produces "name(type param, type param)" with fully qualified type names and ", " separators.
   * For example, findByCity with String city gives "findByCity(java.lang.String city)". The names
   * array must be at least as long as types.
   */
  Signature(String methodName, String[] names, Class[] types) {
    StringBuffer sb = new StringBuffer(methodName + "(");
    for(int i = 0; i < types.length; i++) {
      if( i != 0 )
        sb.append(", ");
      sb.append(types[i].getName() + " " + names[i]);
    }
    sb.append(")");

    this.signature  = sb.toString();
    this.methodName = methodName;
    this.names      = names;
    this.types      = types;
  }

  /**
   * Keeps the input text verbatim as the key, so it compares equal only to text written exactly
   * like the generated form. Empty parentheses give zero parameters.
   */
  public Signature(String signature, ClassLoader loader) {
    this.signature = signature;
    int lpar = this.signature.indexOf('(');
    int rpar = this.signature.indexOf(')');
    if( lpar == -1 || rpar == -1 )
      throw new IllegalArgumentException(
        "Invalid signature (missing parenthesis): " + this.signature);
 
    methodName = this.signature.substring(0, lpar);
    StringTokenizer st =
        new StringTokenizer(this.signature.substring(lpar + 1, rpar), 
                            ",");
    Vector names = new Vector();
    Vector types = new Vector();
    while( st.hasMoreTokens() ) {
      StringTokenizer tok2 = new StringTokenizer(st.nextToken());
      // Each comma-separated parameter must be exactly a type and a name separated by whitespace.
      if( tok2.countTokens() != 2 )
        throw new IllegalArgumentException(
          "Invalid where specification (invalid parameter declaration): "
          + this.signature);

      String strType = tok2.nextToken();

      names.addElement(tok2.nextToken());

      Class type;
      try {
        type = Global.loadClass(loader, strType);
      }
      catch( ClassNotFoundException e ) {
        throw new IllegalArgumentException(
          "Invalid type \"" + strType +
          "\" in signature: " + this.signature + " error: " + e);
      }

      types.addElement( type );
    }
    
    this.names = new String[names.size()];
    names.copyInto(this.names);

    this.types = new Class[types.size()];
    types.copyInto(this.types);
  }

}
