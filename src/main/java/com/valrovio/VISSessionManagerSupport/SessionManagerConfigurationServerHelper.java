/*
 * Converts between generic CORBA object references and the SessionManagerConfigurationServer type,
 * and moves such references through streams and Any values. narrow gives a typed reference,
 * reusing an object that already has the type and otherwise wrapping its delegate in a new
 * _SessionManagerConfigurationServerStub. read, extract and both bind forms all finish through
 * narrow. id() supplies the repository ID used for the remote type check, for binding and for the
 * interface TypeCode that type() builds on first use and caches in _type. The instance methods
 * forward to the static ones, taking and returning plain Object values.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.CORBA.ORB;

final public class SessionManagerConfigurationServerHelper {
  /**
   * Cached interface TypeCode, null until the first call to type() builds it.
   */
  private static org.omg.CORBA.TypeCode _type;

  private static boolean _initializing = false;

  /**
   * Checked form: may make a remote _is_a call and throws BAD_PARAM on a type mismatch;
   * unchecked_narrow below skips that test.
   */
  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer narrow(org.omg.CORBA.Object obj) {
    return (narrow(obj, false));
  }

  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer unchecked_narrow(org.omg.CORBA.Object obj) {
    return (narrow(obj, true));
  }

  /**
   * Null maps to null, and an object that already implements the interface is returned unchanged
   * with no remote call. Otherwise, unless unchecked, _is_a asks the object whether it supports
   * id(), and a no gives BAD_PARAM. What remains is cast to ObjectImpl (a ClassCastException if it
   * is not one) and given a fresh stub sharing its delegate, so calls on the stub reach the same
   * remote object.
   */
  private static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer narrow(org.omg.CORBA.Object obj,
      boolean unchecked) {
    if (obj == null) {
      return null;
    } else if (obj instanceof com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer) {
      return (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer) obj;
    } else if (!unchecked && !obj._is_a(id())) {
      throw new org.omg.CORBA.BAD_PARAM();
    } else {
      org.omg.CORBA.portable.ObjectImpl objectImpl = (org.omg.CORBA.portable.ObjectImpl) obj;
      com.valrovio.VISSessionManagerSupport._SessionManagerConfigurationServerStub stub = new com.valrovio.VISSessionManagerSupport._SessionManagerConfigurationServerStub();
      ((org.omg.CORBA.portable.ObjectImpl) stub)._set_delegate(objectImpl._get_delegate());
      return stub;
    }
  }

  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer bind(org.omg.CORBA.ORB orb) {
    return (bind(orb, null, null, null));
  }

  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer bind(org.omg.CORBA.ORB orb, java.lang.String host) {
    return (bind(orb, host, null, null));
  }

  /**
   * Works only with the ORB subclass that offers bind; any other ORB gives BAD_PARAM. The located
   * object is narrowed unchecked, so no _is_a test is made here.
   */
  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer bind(org.omg.CORBA.ORB orb, java.lang.String host,
      java.lang.String instanceName, com.mivotro.vbroker.CORBA.BindOptions options) {
    if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    org.omg.CORBA.Object impl = ((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(), host, instanceName, options);
    return narrow(impl, true);
  }

  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer bind(org.omg.CORBA.ORB orb, java.lang.String instanceName,
      byte[] adapterActivatorName) {
    return (bind(orb, instanceName, adapterActivatorName, null, null));
  }

  /**
   * Same shape as the other full bind, but locates the object by instance name and adapter
   * activator name instead of by repository ID.
   */
  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer bind(org.omg.CORBA.ORB orb, java.lang.String instanceName,
      byte[] adapterActivatorName, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
    if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    org.omg.CORBA.Object impl = ((com.mivotro.vbroker.CORBA.ORB) orb).bind(instanceName, adapterActivatorName, host, options);
    return narrow(impl, true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
    return read(in);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object obj) {
    if (!(obj instanceof com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    write(out, (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer) obj);
  }

  public java.lang.String get_id() {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }

  /**
   * The no-argument ORB.init returns the singleton ORB, which here serves only as the factory for
   * the TypeCode.
   */
  private static org.omg.CORBA.ORB _orb() {
    return ORB.init();
  }

  /**
   * The stub class is looked up once and kept in stubClass; read_Object builds a reference of that
   * class, which the unchecked narrow then returns as is when it already implements the interface.
   */
  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer read(org.omg.CORBA.portable.InputStream in) {
    return narrow(
        in.read_Object(stubClass == null ? (stubClass = classForName("com.valrovio.VISSessionManagerSupport._SessionManagerConfigurationServerStub"))
            : stubClass),
        true);
  }

  /**
   * Null is written as a null reference; a non-null value that is not an ObjectImpl is refused
   * with BAD_PARAM before anything is written.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer s) {
    if (s != null && !(s instanceof org.omg.CORBA.portable.ObjectImpl)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    out.write_Object(s);
  }

  public static void insert(org.omg.CORBA.Any any, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer s) {
    any.insert_Object(s, type());
  }

  /**
   * Uses the checked narrow, so a reference of the wrong type in the Any gives BAD_PARAM.
   */
  public static com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServer extract(org.omg.CORBA.Any any) {
    return narrow(any.extract_Object());
  }

  /**
   * The lock, on the TypeCode Class object, is taken only while _type is still null; the second
   * test inside it stops two threads that both saw null from each building a TypeCode.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized ((typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)) {
        if (_type == null) {
          _type = _orb().create_interface_tc(id(), "SessionManagerConfigurationServer");
        }
      }
    }
    return _type;
  }

  /**
   * Class objects resolved on first use by read and type() through classForName.
   */
  static Class stubClass, typeCodeClass;

  /**
   * Repository ID; the POA's __ids holds the same string.
   */
  public static java.lang.String id() {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer:1.0";
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookups
   * in read and type() need no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
