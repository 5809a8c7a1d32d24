package com.valrovio.VISSessionManagerSupport;

/**
 * Defines the Resource Director server control's server methods in addition to
 * {@link com.valrovio.VISAdmin.ControlPOA}
 * 
 * 
 * @see ResourceDirectorAdmin
 * @see com.valrovio.VISAdmin.ControlPOA
 * @see com.valrovio.VISSessionManagerSupport.RDControlPOA
 */

public abstract class ResourceDirectorAdminPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, ResourceDirectorAdminOperations {

  /**
   * Uses the checked narrow, so the activated reference must answer _is_a for this repository id.
   */
  public ResourceDirectorAdmin _this() {
    return ResourceDirectorAdminHelper.narrow(super._this_object());
  }

  public ResourceDirectorAdmin _this(org.omg.CORBA.ORB orb) {
    return ResourceDirectorAdminHelper.narrow(super._this_object(orb));
  }

  /**
   * Returns the same array for every POA and object id, most derived interface first.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    return (String[]) __ids;
  }

  private static String[] __ids = {
      "IDL:valrovio.com/VISSessionManagerSupport/ResourceDirectorAdmin:1.0",
      "IDL:valrovio.com/VISSessionManagerSupport/RDControl:1.0",
      "IDL:valrovio.com/VISAdmin/Control:1.0"
      };

  // operation name -> { handling interface, method code }
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // Each entry is {handler, method code}. Handler 0 is this class's static _invoke and 2 is
    // ControlPOA. The method code must match a case in that handler's switch; for example "enable"
    // maps to {2, 1}, which is case 1 of ControlPOA._invoke.
    _methods.put("initiateRecovery", new int[] { 0, 0 });
    _methods.put("changeConnectionProfile", new int[] { 0, 1 });
    _methods.put("reloadConnectionProfile", new int[] { 0, 2 });

    _methods.put("disable", new int[] { 2, 0 });
    _methods.put("enable", new int[] { 2, 1 });
  }

  // Handler for operations defined on this interface
  public org.omg.CORBA.portable.OutputStream _invoke(String opName,
      org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) {
    // An unknown operation name fails with BAD_OPERATION before any argument is read.
    int[] code = (int[]) _methods.get(opName);
    if (code == null) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    switch (code[0]) {
      case 0:
        return _invoke(this, code[1], in, handler);
      case 1:
        return RDControlPOA._invoke(this, code[1], in, handler);
      case 2:
        return com.valrovio.VISAdmin.ControlPOA._invoke(this, code[1], in, handler);
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  /**
   * Static, so any ResourceDirectorAdminOperations can be served, a tie included. The reply is
   * created only after the target returns, so an exception from the target leaves no reply here.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(
      ResourceDirectorAdminOperations target, int methodCode, org.omg.CORBA.portable.InputStream in,
      org.omg.CORBA.portable.ResponseHandler handler) {
    org.omg.CORBA.portable.OutputStream out = null;

    switch (methodCode) {
      /**
       * implement the initiateRecovery operation of the
       * Resource Director interface
       */
      case 0:
        target.initiateRecovery();
        out = handler.createReply();
        break;

      /**
       * implement the changeConnectionProfile operation of the Resource Director
       * interface
       */
      case 1:
        // The only argument unmarshalled; the other two operations read nothing.
        String loc = in.read_string();
        target.changeConnectionProfile(loc);
        out = handler.createReply();
        break;

      /**
       * implement the reloadConnectionProfile operation of the Resource Director
       * interface
       */
      case 2:
        target.reloadConnectionProfile();
        out = handler.createReply();
        break;
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }

    return out;
  }

  //
  // initiateRecovery operation
  //
  /**
   * implement the initiateRecovery operation of the Resource Director
   * interface
   */
  public abstract void initiateRecovery();

  //
  // changeConnectionProfile operation
  //
  /**
   * implement the changeConnectionProfile operation of the Resource Director
   * interface
   * 
   * @param newProfile
   *          the new connection profile
   */
  public abstract void changeConnectionProfile(String newProfile);

  //
  // reloadConnectionProfile operation
  //
  /**
   * implement the reloadConnectionProfile operation of the Resource Director
   * interface
   */
  public abstract void reloadConnectionProfile();

  //
  // disable operation
  //
  /**
   * implement the disable operation of the {@link com.valrovio.VISAdmin.Control} interface.
   */
  public abstract void disable(
      com.valrovio.VISAdmin.ControlPackage.ShutdownMode how);

  //
  // enable operation
  //
  /**
   * implement the enable operation of the {@link com.valrovio.VISAdmin.Control} interface.
   */
  public abstract void enable();

}
