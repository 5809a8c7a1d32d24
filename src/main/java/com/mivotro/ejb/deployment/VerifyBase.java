/*
 * Provides the base for descriptor verifiers: subclasses decide how error and warning messages are
 * recorded and counted. The shared helpers inspect classes through the reflection interfaces. The
 * name check warns about type names that the RMI-IIOP and Java-IDL mappings handle badly, and
 * builds its messages with the indentation constants.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IMethod;
import com.borland.enterprise.module.verify.EjbFlags;

import java.util.StringTokenizer;
import java.util.Vector;

public abstract class VerifyBase { 
  /**
   * Line-break-plus-indent prefixes for multi-line messages: LIL starts a two-space detail line,
   * BIG a four-space one.
   */
  public static final String LIL = "\n  ";
  public static final String BIG = "\n    ";

  public EjbFlags _flags;
  public Vector exceptions = new Vector();

  public abstract void error(String message);
  public abstract int errorNumber();

  public abstract void warning(String message);
    
  public boolean hasDefaultConstructor(IClass clazz) {
    IMethod[] ctors = clazz.getConstructors();
    boolean retval = false;

    // Stops at the first zero-parameter constructor; a class with no constructors listed gives
    // false.
    for (int i=0; i < ctors.length; i++) {
      if (ctors[i].getParameterTypes().length == 0) {
        retval = true;
        break;
      }
    }

    return retval;
  }

  private static String[] BAD_FILE_NAME_SUFFICES = {
      "DefaultFactory",
      "Helper",
      "Holder",
      "Operations",
      "Package",
      "POA",
      "POAInvokeHandler",
      "POATie",
      "ValueFactory"
  };


  /**
   * Warns if the type name ends with an RMI-IIOP reserved suffix, or if two
   * components of the qualified name are the same ignoring case.
   */
  public boolean isValueType(IClass clazz) {
      // Each matching suffix gives its own warning; for example, app.AccountHelper gets one
      // warning for "Helper".
      for (int i=0; i<BAD_FILE_NAME_SUFFICES.length; i++) {
        if (clazz.getName().endsWith(BAD_FILE_NAME_SUFFICES[i])) {
          warning(
            "It may be problematic to have an EJB type which"
              + "s end with an"
              + "RMI-IIOP reserved suffix \""
              + BAD_FILE_NAME_SUFFICES[i]
              + "\""
              + BIG 
              + clazz.getName()
          );
        }
      }
      StringTokenizer tokens = new StringTokenizer(clazz.getName(), ".");
      Vector names = new Vector();
      
      while (tokens.hasMoreTokens()) {
        // Components are lower-cased before comparing, so app.account.Account warns once for the
        // repeated "account" and the loop then stops; any two equal components trigger it, not
        // only a package name against the type name.
        String tokenName = tokens.nextToken().toLowerCase();
        
        if (names.contains(tokenName)) {
            warning (
                    "The Java-IDL reverse mapping does not support Java type names which\n"
                    + "  have a package name and a type name which are the same\n"
                    + "  ignoring case:"
                    + BIG
                    + clazz.getName()
            );
            break;
        }
        else {
            names.addElement(tokenName);
        }
      }

      return true;
  }
}
