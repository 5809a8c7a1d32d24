/*
 * Base class for RDControl servants. _invoke maps an operation name through a static table to the
 * admin Control dispatcher, and subclasses implement enable and disable. _this returns the
 * servant's reference narrowed to RDControl, and _all_interfaces reports the RDControl id ahead of
 * the Control id.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.PortableServer.Servant;

public abstract class RDControlPOA
	extends Servant
	implements org.omg.CORBA.portable.InvokeHandler, RDControlOperations
{
	public RDControl _this()
	{
	    return RDControlHelper.narrow(super._this_object());
	}

	public RDControl _this(org.omg.CORBA.ORB orb)
	{
	    return RDControlHelper.narrow(super._this_object(orb));
	}

   	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) {

	return __ids;
    }
    private static String[] __ids = {
	"IDL:valrovio.com/VISSessionManagerSupport/RDControl:1.0"
	,"IDL:valrovio.com/VISAdmin/Control:1.0"
    };

    /**
     * Maps each operation name to {group, index}. Both entries use group 1, the Control
     * dispatcher, with disable at index 0 and enable at index 1. Any other name is rejected with
     * BAD_OPERATION.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
	_methods.put("disable", new int[] {1,0});
	_methods.put("enable", new int[] {1,1});
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    {
	int[] info = (int[]) _methods.get(method);

	if (info == null)
	    throw new org.omg.CORBA.BAD_OPERATION();

	switch(info[0])
        {
	    case 0:  { // local
		return _invoke(this, info[1], _input, handler);
	    }
	    case 1:  { // com.valrovio.VISAdmin.Control
		return com.valrovio.VISAdmin.ControlPOA._invoke(this, info[1], _input, handler);
	    }
	    default:
                throw new org.omg.CORBA.BAD_OPERATION();
	}
    }
    // No operations of its own; all are dispatched to the inherited interface
    public static org.omg.CORBA.portable.OutputStream _invoke(RDControlOperations servant, int index, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    {
	org.omg.CORBA.portable.OutputStream _out = null;

	return _out;
    }

	abstract public void enable();
	abstract public void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode mode);
 } // class RDControlPOA
