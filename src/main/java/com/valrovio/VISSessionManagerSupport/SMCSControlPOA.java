package com.valrovio.VISSessionManagerSupport;

/**
 * Servant base class for {@link SMCSControl}; its operations are handled by {@link com.valrovio.VISAdmin.ControlPOA}
 *
 * 
 * @see SMCSControl
 * @see com.valrovio.VISAdmin.ControlPOA
 */

public abstract class SMCSControlPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, SMCSControlOperations
{

  public SMCSControl _this()
  {
    // Checked narrow, so the activated reference must answer _is_a for the SMCSControl id.
    return SMCSControlHelper.narrow(super._this_object());
  }

  public SMCSControl _this(org.omg.CORBA.ORB orb)
  {
    return SMCSControlHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Shared array, most derived id first, the same for every POA and object id.
    return (String[])__ids;
  }

  private static String[] __ids = {
                                    "IDL:valrovio.com/VISSessionManagerSupport/SMCSControl:1.0", 
                                    "IDL:valrovio.com/VISAdmin/Control:1.0"
                                     };

  // operation name -> { handling interface, method code }
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // Only Control operations are listed; handler 1 routes them to ControlPOA with method codes 0
    // and 1.
    _methods.put("disable", new int[]{1, 0});
    _methods.put("enable", new int[]{1, 1});
  }
    
  // Handler for operations defined on this interface
  public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) {
    // Names outside the table fail with BAD_OPERATION.
    int[] code = (int[])_methods.get(opName);
    if (code == null)
       throw new org.omg.CORBA.BAD_OPERATION();
    switch (code[0])
    {
       case 0:
         return _invoke(this, code[1], in, handler);
      case 1:
        return com.valrovio.VISAdmin.ControlPOA._invoke(this, code[1], in, handler);
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  // SMCSControl declares no operations of its own
  public static org.omg.CORBA.portable.OutputStream _invoke(SMCSControlOperations target, int methodCode, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // No table entry uses handler 0, so the dispatcher above never reaches this.
    return null;
  }

  //
  // disable operation
  //
  /**
   * implement the disable operation of the {@link com.valrovio.VISAdmin.Control} interface.
   */
  public abstract void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode when)
    ;

  //
  // enable operation
  //
  /**
   * implement the enable operation of the {@link com.valrovio.VISAdmin.Control} interface.
   */
  public abstract void enable()
    ;

} // class SMCSControlPOA
