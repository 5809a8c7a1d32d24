/*
 * Receives Monitor_v4_5 requests on the server side. _invoke looks the operation name up in a
 * static table, then runs the two EAR operations through the static _invoke here and hands the
 * eight Monitor operations to MonitorPOA._invoke with this servant. Each handler unmarshals
 * arguments in IDL order and calls the implementation, then writes either a normal reply or a
 * user-exception reply. Concrete subclasses such as a tie supply all ten abstract operations, and
 * _this narrows the servant's object reference to Monitor_v4_5.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownName;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper;

import org.omg.CORBA.BAD_PARAM;

/**
 * Server skeleton for the <code>Monitor_v4_5</code> interface. Operations of
 * the inherited <code>Monitor</code> interface are dispatched to
 * <code>MonitorPOA</code>.
 */
public abstract class Monitor_v4_5POA
	extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler,
		com.mivotro.ejb.gen.management.Monitor_v4_5Operations
{
	/**
	 * Uses the checked narrow, so the reference is confirmed with _is_a before a stub is built,
	 * unless it already implements Monitor_v4_5.
	 */
	public com.mivotro.ejb.gen.management.Monitor_v4_5 _this()
    {
        return com.mivotro.ejb.gen.management.Monitor_v4_5Helper.narrow(super._this_object());
    }

	public com.mivotro.ejb.gen.management.Monitor_v4_5 _this(org.omg.CORBA.ORB orb)
    {
        return com.mivotro.ejb.gen.management.Monitor_v4_5Helper.narrow(super._this_object(orb));
    }

    /**
     * Returns the same list for every POA and object ID; the most derived ID comes first, followed
     * by the inherited Monitor ID.
     */
    public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] _objectID)
    {
        return __ids;
    }

    /**
     * The first entry equals Monitor_v4_5Helper.id(), the ID that the checked narrow tests with
     * _is_a.
     */
    private static java.lang.String[] __ids =
    {
	"IDL:mivotro.com/ejbutil/management/Monitor_v4_5:1.0",
	"IDL:mivotro.com/ejbutil/management/Monitor:1.0"
    };

    //
    // This Dictionary maps each operation name to an array of two
    // integers. The first integer is 0 if the operation is in the 
    // primary interface; 1 if in the first inherited interface, etc. 
    // The second integer is the operation number within its own 
    // interface. 
    //
    private static java.util.Dictionary _methods = new java.util.Hashtable();

    static {
        // For example, a request named writeEJBJarFile finds {1, 3} and is passed to
        // MonitorPOA._invoke as method 3. Each second number here has to match the case number
        // used by the handler for its group.
        _methods.put( "getEJBsInEarModule", new int[]{0, 0} );
        _methods.put( "getEarEJBMetaData", new int[]{0, 1} );
        _methods.put( "getContainerMetaData", new int[]{1, 0} );
        _methods.put( "getContainerStats", new int[]{1, 1} );
        _methods.put( "readEJBJarFile", new int[]{1, 2} );
        _methods.put( "writeEJBJarFile", new int[]{1, 3} );
        _methods.put( "removeEJBJarFile", new int[]{1, 4} );
        _methods.put( "getEJBsInJar", new int[]{1, 5} );
        _methods.put( "getEJBMetaData", new int[]{1, 6} );
        _methods.put( "getEJBStats", new int[]{1, 7} );
    }

    public org.omg.CORBA.portable.OutputStream _invoke(
        String method,
        org.omg.CORBA.portable.InputStream in,
        org.omg.CORBA.portable.ResponseHandler rh
        )
    {
        // Names are matched exactly, case included, so an unknown or misspelled operation gets
        // BAD_OPERATION before any argument is read.
        int[] method_info = (int[]) _methods.get( method );
        if ( method_info == null )
            throw new org.omg.CORBA.BAD_OPERATION();

        switch ( method_info[0] )
        {
        case 0: 
            {
                return _invoke( this, method_info[1], in, rh );
            }
        case 1: 
            {
                return MonitorPOA._invoke( this, method_info[1], in, rh );
            }
        // Only 0 and 1 occur in the table, so this branch is reached only if an entry with another
        // interface index is added.
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
    //
    // Operation(s) declared in interface Monitor_v4_5
    //
    public static org.omg.CORBA.portable.OutputStream _invoke(
	com.mivotro.ejb.gen.management.Monitor_v4_5Operations _self,
	int _method_id, 
	org.omg.CORBA.portable.InputStream _input,
	org.omg.CORBA.portable.ResponseHandler _handler)
    {
	// Any runtime exception from the implementation is not caught here and leaves this method
	// before a reply is returned; so does BAD_PARAM from a null result.
	switch (_method_id)
	{

        case 0:
            {
	
                org.omg.CORBA.portable.OutputStream _output;
                String[] result;
                // createReply is called only after the implementation returns, so a thrown
                // UnknownName or ServiceException gets an exception reply instead of a half-built
                // normal one.
                try
                {
                    //
                    // Read inputs.
                    //
                    String earName;
                    // Arguments are read in declaration order, earName then moduleName, which is
                    // the order the caller wrote them.
                    earName = _input.read_string();
                    String moduleName;
                    moduleName = _input.read_string();

                    //
                    // Call the implementation of this operation.
                    //
                    result = _self.getEJBsInEarModule(earName, moduleName);

                    //
                    // Create the reply.
                    //
                    _output = _handler.createReply();

                    //
                    // Write the return value.
                    //
                    StringsHelper.write(_output, result);

                }
                catch ( UnknownName _exception )
                {
                    //
                    // Send the user exception.
                    //
                    _output = _handler.createExceptionReply();
                    // The exception is written through its helper so that the client can rebuild
                    // the same user exception from the reply.
                    UnknownNameHelper.write(_output, _exception);
                }
                 catch ( ServiceException _exception )
                {
                    //
                    // Send the user exception.
                    //
                    _output = _handler.createExceptionReply();
                    ServiceExceptionHelper.write(_output, _exception);
                }
                // Every path that reaches this line has set _output, either to a normal reply or
                // to an exception reply.
                return _output;
	
            }

        case 1:
            {
	
                org.omg.CORBA.portable.OutputStream _output;
                com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData result;
                // A null result from getEarEJBMetaData raises BAD_PARAM after createReply. Neither
                // catch handles that system exception, so it leaves this method.
                try
                {
                    //
                    // Read inputs.
                    //
                    String earName;
                    // The same order rule applies as above, with ejbName read third.
                    earName = _input.read_string();
                    String moduleName;
                    moduleName = _input.read_string();
                    String ejbName;
                    ejbName = _input.read_string();

                    //
                    // Call the implementation of this operation.
                    //
                    result = _self.getEarEJBMetaData(earName, moduleName, ejbName);

                    //
                    // Create the reply.
                    //
                    _output = _handler.createReply();

                    //
                    // A null struct cannot be marshalled.
                    //
                    if (result == null)
                        throw new BAD_PARAM("Invalid array length");

                    //
                    // Write the return value.
                    //
                    EJBMetaDataHelper.write(_output, result);

                }
                catch ( UnknownName _exception )
                {
                    //
                    // Send the user exception.
                    //
                    _output = _handler.createExceptionReply();
                    UnknownNameHelper.write(_output, _exception);
                }
                 catch ( ServiceException _exception )
                {
                    //
                    // Send the user exception.
                    //
                    _output = _handler.createExceptionReply();
                    ServiceExceptionHelper.write(_output, _exception);
                }
                return _output;
	
            }

        default:
	    // Reached only if the table maps a name to group 0 with a number other than 0 or 1.
	    throw new org.omg.CORBA.BAD_OPERATION();
        }
    }


    // Operations defined in IDL interface Monitor
    public abstract com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData getContainerMetaData()
        throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
    /**
     * Each of these is reached through MonitorPOA._invoke with this servant, and a concrete
     * subclass has to implement all of them.
     */
    public abstract com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats getContainerStats()
        throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
    public abstract byte[] readEJBJarFile(java.lang.String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ReadError;
    public abstract void writeEJBJarFile(java.lang.String jarName, byte[] bytes)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.WriteError;
    public abstract void removeEJBJarFile(String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.DeleteError;
    public abstract String[] getEJBsInJar(String jarName)
        throws UnknownName,com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
    public abstract EJBMetaData getEJBMetaData(String jarName, String ejbName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
    public abstract com.mivotro.ejb.gen.management.MonitorPackage.EJBStats getEJBStats(java.lang.String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
    // Operations defined in IDL interface Monitor_v4_5
    public abstract String[] getEJBsInEarModule(java.lang.String earName, java.lang.String moduleName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
    /**
     * Called by case 1 of the static _invoke; a null return makes that dispatch throw BAD_PARAM
     * instead of sending a reply.
     */
    public abstract EJBMetaData getEarEJBMetaData(java.lang.String earName, java.lang.String moduleName, java.lang.String ejbName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;


} // class Monitor_v4_5POA
