/*
 * Derives CORBA naming for Java types. It builds repository ids of the form "IDL:path:1.0", IDL
 * scoped names, and interface TypeCodes. Types under java. or javax. get an extra segment in both
 * the repository id and the scoped name. It also holds the switch between wide and narrow strings
 * and chars.
 */
package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;

import java.util.StringTokenizer;

import org.omg.CORBA.TypeCode;

public abstract class Util {

  /**
   * Wide types are the default. Setting the SIDLNarrowTypes system property to any value selects
   * the narrow types. The property is read once, when this class initializes.
   */
  static boolean USE_WIDE_TYPES = System.getProperty("SIDLNarrowTypes") == null;

  private static final String REP_ID_PREFIX = "IDL:";
  private static final String REP_ID_SUFFIX = ":1.0";
  private static final String REP_ID_OTHER = "borland.com/sidl/";

  public static String getSuffix(Class type) {
    String name = type.getName();
    // Returns the text after the last dot, so "com.x.Foo" gives "Foo". A name without a dot is
    // returned whole, because lastIndexOf gives -1.
    return name.substring(name.lastIndexOf('.') + 1, name.length());
  }

  public static String getClassNameFromRepId(String repId) {
    // Assumes the id has the standard prefix and suffix, and undoes getRepId. For example,
    // "IDL:com/x/Foo:1.0" gives "com.x.Foo".
    String className = repId.substring(REP_ID_PREFIX.length(), repId.length() - REP_ID_SUFFIX.length());
    if(className.startsWith(REP_ID_OTHER))
      className = className.substring(REP_ID_OTHER.length());
    return className.replace('/','.');
  }


  static boolean isBuiltin(Class type) {
    return type.getName().startsWith("java.") || type.getName().startsWith("javax.");
  }

  public static String getRepId(Class type) {
    if(isBuiltin(type))
      return new StringBuffer()
        .append(REP_ID_PREFIX)
        .append(REP_ID_OTHER)
        .append(type.getName().replace('.','/'))
        .append(REP_ID_SUFFIX)
        .toString();
    else
      return new StringBuffer()
        .append(REP_ID_PREFIX)
        .append(type.getName().replace('.','/'))
        .append(REP_ID_SUFFIX)
        .toString();
  }

  public static String getIdlName(Class type) {
    String name = type.getName();
    StringTokenizer tokenizer = new StringTokenizer(name, ".");
    StringBuffer buffer = new StringBuffer();
    while(tokenizer.hasMoreTokens()) {
      // Each dotted part is prefixed with "::", so com.x.Foo becomes "::com::x::Foo". Builtin
      // types also get a leading "::sidl".
      buffer.append("::");
      buffer.append(tokenizer.nextToken());
    }
    if(isBuiltin(type))
      return new StringBuffer()
        .append("::sidl")
        .append(buffer.toString())
        .toString();
    else
      return buffer.toString();
  }

  static TypeCode getInterfaceTypeCode(Class type) {
    // The TypeCode pairs the type's repository id with its simple class name.
    return Global.orb().create_interface_tc(
      getRepId(type), getSuffix(type)
    );
  }

} // class Util
