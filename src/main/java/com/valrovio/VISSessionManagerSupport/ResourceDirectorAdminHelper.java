package com.valrovio.VISSessionManagerSupport;

/**
 * Contains utility methods required to construct CORBA objects of type
 * {@link ResourceDirectorAdmin}.
 * 
 * 
 * @see ResourceDirectorAdmin
 */

public final class ResourceDirectorAdminHelper {
  
  /**
   * Narrows input CORBA object to type {@link ResourceDirectorAdmin}, checking
   * its repository id.
   * 
   * @param object
   *          CORBA Object to narrow
   * @return <code>ResourceDirectorAdmin</code> object
   */
  public static ResourceDirectorAdmin narrow(org.omg.CORBA.Object object) {
    // Checked form: a reference not already of this type must pass an _is_a test against id(), or
    // BAD_PARAM is thrown.
    return narrow(object, false);
  }

  /**
   * Narrows input CORBA object to type {@link ResourceDirectorAdmin} without
   * checking its repository id.
   * 
   * @param object
   *          CORBA Object to narrow
   * @return <code>ResourceDirectorAdmin</code> object
   */
  public static ResourceDirectorAdmin unchecked_narrow(
      org.omg.CORBA.Object object) {
    // Skips the _is_a test, so no type check is made and the reference is wrapped in a stub
    // whatever it points to.
    return narrow(object, true);
  }

  /**
   * Shared body. Null in gives null out, and a local ResourceDirectorAdmin is returned as is.
   * Otherwise a new stub shares the input's delegate, so both refer to the same remote object.
   */
  private static ResourceDirectorAdmin narrow(org.omg.CORBA.Object object,
      boolean is_a) {
    if (object == null) {
      return null;
    } else if (object instanceof com.valrovio.VISSessionManagerSupport.ResourceDirectorAdmin) {
      return (com.valrovio.VISSessionManagerSupport.ResourceDirectorAdmin) object;
    } else if (!is_a && !object._is_a(id())) {
      throw new org.omg.CORBA.BAD_PARAM();
    } else {
      // The input must be an ObjectImpl here, or the cast throws ClassCastException.
      org.omg.CORBA.portable.ObjectImpl objectImpl =
          (org.omg.CORBA.portable.ObjectImpl) object;
      _ResourceDirectorAdminStub stub = new _ResourceDirectorAdminStub();
      stub._set_delegate(objectImpl._get_delegate());
      return stub;
    }
  }

  /**
   * Binds a {@link ResourceDirectorAdmin} object without specifying a
   * server.
   * 
   * @param orb
   *          ORB to bind the object into; must be a VisiBroker ORB
   * @return The new object
   */
  public static ResourceDirectorAdmin bind(org.omg.CORBA.ORB orb) {
    return bind(orb, null, null, null);
  }
  
  /**
   * Binds a {@link ResourceDirectorAdmin} object to the input server.
   * 
   * @param orb
   *          ORB to bind the object into; must be a VisiBroker ORB
   * @param server
   *          Server that contains an implementation of the interface; may be
   *          null
   * @return The new object
   */
  public static ResourceDirectorAdmin bind(org.omg.CORBA.ORB orb, String server) {
    return bind(orb, server, null, null);
  }

  /**
   * Binds a {@link ResourceDirectorAdmin} object to the input server.
   * 
   * @param orb
   *          ORB to bind the object into; must be a VisiBroker ORB
   * @param server
   *          Server that contains an implementation of the interface; may be
   *          null
   * @param host
   *          Host to bind through; may be null
   * @param bindOptions
   *          Optional bind options; may be null
   * @return The new object
   * 
   */
  public static ResourceDirectorAdmin bind(org.omg.CORBA.ORB orb,
      String server, String host, com.mivotro.vbroker.CORBA.BindOptions bindOptions) {
    // Only a VisiBroker ORB offers bind; any other ORB gets BAD_PARAM.
    if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    com.mivotro.vbroker.CORBA.ORB o = (com.mivotro.vbroker.CORBA.ORB) orb;
    // Unchecked narrow: bind was asked for this repository id, so no extra _is_a call is made.
    return narrow(o.bind(id(), server, host, bindOptions), true);
  }

  /**
   * Binds a {@link ResourceDirectorAdmin} object to the input POA.
   * 
   * @param orb
   *          ORB to bind the object into; must be a VisiBroker ORB
   * @param server
   *          Name of the POA that contains an implementation of the interface
   * @param poaId
   *          object id used to bind to POA
   * @return The new object
   */
  public static ResourceDirectorAdmin bind(org.omg.CORBA.ORB orb,
      String server, byte[] poaId) {
    return bind(orb, server, poaId, null, null);
  }

  /**
   * Binds a {@link ResourceDirectorAdmin} object to the input POA.
   * 
   * @param orb
   *          ORB to bind the object into; must be a VisiBroker ORB
   * @param server
   *          Name of the POA that contains an implementation of the interface
   * @param poaId
   *          object id used to bind to POA
   * @param host
   *          Host to bind through; may be null
   * @param bindOptions
   *          Optional bind options; may be null
   * @return The new object
   */
  public static ResourceDirectorAdmin bind(org.omg.CORBA.ORB orb,
      String server, byte[] poaId, String host,
      com.mivotro.vbroker.CORBA.BindOptions bindOptions) {
    if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    com.mivotro.vbroker.CORBA.ORB o = (com.mivotro.vbroker.CORBA.ORB) orb;
    // Binds by POA name and object id; the result is wrapped without an _is_a check.
    return narrow(o.bind(server, poaId, host, bindOptions), true);
  }

  /**
   * Instance forms of read, write, id and type, for callers holding a helper object rather than
   * calling the static methods.
   */
  public Object read_Object(org.omg.CORBA.portable.InputStream _in) {
    return read(_in);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream _out,
      Object obj) {
    // Anything that is not a ResourceDirectorAdmin is rejected with BAD_PARAM before the cast.
    if (!(obj instanceof com.valrovio.VISSessionManagerSupport.ResourceDirectorAdmin)) {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    write(_out, (com.valrovio.VISSessionManagerSupport.ResourceDirectorAdmin) obj);
  }

  public String get_id() {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }

  /**
   * TypeCodes are made on the no-argument singleton ORB, not on the application's ORB.
   */
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * Extracts {@link ResourceDirectorAdmin} from input stream
   * 
   * @param istream
   *          Stream to read from
   * @return The read <code>ResourceDirectorAdmin</code>
   */
  public static ResourceDirectorAdmin read(
      org.omg.CORBA.portable.InputStream istream) {
    // The stub class is looked up once and cached in a static field; a missing class becomes
    // NoClassDefFoundError. The reference read is narrowed without _is_a.
    return (ResourceDirectorAdmin) narrow(istream.read_Object(resourceDirectorAdminStubClass == null ? (resourceDirectorAdminStubClass = classForName("com.valrovio.VISSessionManagerSupport._ResourceDirectorAdminStub"))
        : resourceDirectorAdminStubClass), true);
  }

  /**
   * Writes {@link ResourceDirectorAdmin} object to the output stream
   * 
   * @param ostream
   *          Output stream
   * @param value
   *          The {@link ResourceDirectorAdmin} to write
   */
  public static void write(org.omg.CORBA.portable.OutputStream ostream,
      ResourceDirectorAdmin value) {
    // Null passes straight to write_Object; a non-null value must be an ObjectImpl, or BAD_PARAM
    // is thrown.
    if ((value != null) && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
      throw new org.omg.CORBA.BAD_PARAM();
    } else {
      ostream.write_Object(value);
    }
  }

  /**
   * Inserts {@link ResourceDirectorAdmin} into an Any
   * 
   * @param any
   *          Any to receive <code>ResourceDirectorAdmin</code>
   * @param value
   *          {@link ResourceDirectorAdmin} to insert
   */
  public static void insert(org.omg.CORBA.Any any, ResourceDirectorAdmin value) {
    // Tagged with this interface's TypeCode, which is built on the first call.
    any.insert_Object(value, type());
  }

  /**
   * Extracts {@link ResourceDirectorAdmin} from an Any
   * 
   * @param any
   *          Any containing the <code>ResourceDirectorAdmin</code>
   * @return The extracted <code>ResourceDirectorAdmin</code>
   */
  public static ResourceDirectorAdmin extract(org.omg.CORBA.Any any) {
    // Checked narrow, so extraction may make a remote _is_a call and throws BAD_PARAM on a
    // mismatch.
    return narrow(any.extract_Object());
  }

  private static org.omg.CORBA.TypeCode _type;

  /**
   * Returns the corresponding TypeCode for the CORBA interface type.
   * 
   * @return {@link org.omg.CORBA.TypeCode}
   */
  public static org.omg.CORBA.TypeCode type() {
    // Built lazily, once; the second null test inside the lock stops two threads from each
    // creating a TypeCode. The TypeCode class object serves as the lock.
    if (_type == null) {
      synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode"))
          : typeCodeClass) {
        if (_type == null) {
          _type = _orb().create_interface_tc(
              com.valrovio.VISSessionManagerSupport.ResourceDirectorAdminHelper.id(),
              "ResourceDirectorAdmin");
        }
      }
    }
    return _type;
  }

  /**
   * Returns the IDL interface repository id
   * 
   * @return String
   */
  public static String id() {
    // Must equal the first entry of ResourceDirectorAdminPOA's interface list, and is the id
    // passed to bind.
    return "IDL:valrovio.com/VISSessionManagerSupport/ResourceDirectorAdmin:1.0";
  }

  private static boolean _initializing;

  static Class typeCodeClass;

  static Class resourceDirectorAdminStubClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked exception
   * handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
