/*
 * Server-side skeleton that turns incoming requests into calls on the Connection operations. The
 * instance _invoke looks up the operation name in a static table to get an interface index and an
 * operation number. The static _invoke then unmarshals the arguments, calls the servant, and
 * writes either the result or an Error into the reply. Subclasses supply the eight operations, and
 * _this returns the servant's reference narrowed to Connection.
 */
package com.valrovio.VISSessionManager;

public abstract class ConnectionPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, com.valrovio.VISSessionManager.ConnectionOperations
{

  public com.valrovio.VISSessionManager.Connection _this() {
    return com.valrovio.VISSessionManager.ConnectionHelper.narrow(super._this_object());
  }

  public com.valrovio.VISSessionManager.Connection _this(org.omg.CORBA.ORB orb) {
    return com.valrovio.VISSessionManager.ConnectionHelper.narrow(super._this_object(orb));
  }

  /**
   * Reports the single repository id whatever POA or object id is passed.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return __ids;
  }
  
  private static String[] __ids = {
    "IDL:valrovio.com/VISSessionManager/Connection:1.0"};

  /**
   * Maps each operation name to a pair: element 0 picks the interface (0 for every entry) and
   * element 1 picks the case in the static _invoke. The table is filled only in the static block
   * below.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
      _methods.put("getNativeConnectionHandle", new int[] { 0,  0});
      _methods.put("getAttributes", new int[] { 0,  1});
      _methods.put("getInfo", new int[] { 0,  2});
      _methods.put("isSupported", new int[] { 0,  3});
      _methods.put("hold", new int[] { 0,  4});
      _methods.put("resume", new int[] { 0,  5});
      _methods.put("release", new int[] { 0,  6});
      _methods.put("releaseAndDisconnect", new int[] { 0,  7});

  }

  public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler _rh) {

    // An unknown name gives null and then BAD_OPERATION. For example, "hold" gives {0, 4}, so case
    // 4 runs.
    int[] method_ids = (int[])_methods.get(opName);
    if(method_ids == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    switch(method_ids[0]) {
      case 0:
        return _invoke(this, method_ids[1], _is, _rh);
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

    public abstract void releaseAndDisconnect() throws com.valrovio.VISSessionManager.Error;
    public abstract void release(com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType disposition) throws com.valrovio.VISSessionManager.Error;
    public abstract void resume() throws com.valrovio.VISSessionManager.Error;
    public abstract void hold(int timeout) throws com.valrovio.VISSessionManager.Error;
    public abstract boolean isSupported(java.lang.String feature) throws com.valrovio.VISSessionManager.Error;
    public abstract java.lang.String getInfo(java.lang.String name) throws com.valrovio.VISSessionManager.Error;
    public abstract com.valrovio.VISSessionManager.Attribute[] getAttributes() throws com.valrovio.VISSessionManager.Error;
    public abstract long getNativeConnectionHandle() throws com.valrovio.VISSessionManager.Error;
  /**
   * Static, so it can drive any ConnectionOperations, not only a subclass. Each case reads its
   * in-arguments from _is before the call and creates a normal reply only after the call returns.
   * On Error it switches to an exception reply carrying the marshalled Error, and other exceptions
   * are not caught here.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(ConnectionOperations obj, int opid,
    org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler _rh) {
    switch(opid) {
    case 0:
      {
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          long _ret_0 = obj.getNativeConnectionHandle();
          _os = _rh.createReply();
          // The value is sent as unsigned 64-bit, so a Java long of -1 reaches the client as the
          // largest unsigned value.
          _os.write_ulonglong(_ret_0);
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 1:
      {
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          com.valrovio.VISSessionManager.Attribute[] _ret_0 = obj.getAttributes();
          _os = _rh.createReply();
          com.valrovio.VISSessionManager.AttributesHelper.write(_os,_ret_0);
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 2:
      {
        // Arguments are read before the call so the stream is consumed in IDL parameter order.
        java.lang.String name = _is.read_string();
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          java.lang.String _ret_0 = obj.getInfo(name);
          _os = _rh.createReply();
          _os.write_string(_ret_0);
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 3:
      {
        java.lang.String feature = _is.read_string();
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          boolean _ret_0 = obj.isSupported(feature);
          _os = _rh.createReply();
          _os.write_boolean(_ret_0);
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 4:
      {
        // An unsigned 32-bit value is read into a signed int.
        int timeout = _is.read_ulong();
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          obj.hold(timeout);
          // A void operation still sends an empty reply, so the caller can tell completion from an
          // Error.
          _os = _rh.createReply();
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 5:
      {
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          obj.resume();
          _os = _rh.createReply();
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 6:
      {
        // The enum argument is decoded by its own helper before dispatch.
        com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType disposition = com.valrovio.VISSessionManager.ConnectionPackage.ReleaseTypeHelper.read(_is);
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          obj.release(disposition);
          _os = _rh.createReply();
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    case 7:
      {
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          obj.releaseAndDisconnect();
          _os = _rh.createReply();
        } catch (com.valrovio.VISSessionManager.Error _ex) {
          _os = _rh.createExceptionReply();
          com.valrovio.VISSessionManager.ErrorHelper.write(_os,_ex);
        }
        return _os;
      }
    // An opid outside 0 to 7 is rejected with BAD_OPERATION.
    default:
     throw new org.omg.CORBA.BAD_OPERATION();
    }
  }
}
