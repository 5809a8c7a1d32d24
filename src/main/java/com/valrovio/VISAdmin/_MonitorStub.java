/*
 * Client-side proxy for the Monitor IDL interface that adds no operations of its own. It reports
 * the Monitor repository ID and resolves the MonitorOperations class when the class loads, failing
 * with NoClassDefFoundError if that class is absent.
 */
package com.valrovio.VISAdmin;

public class _MonitorStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.valrovio.VISAdmin.Monitor
{
    public final static java.lang.Class _opsClass = (_MonitorStub.monitorOperationsClass == null) ? (_MonitorStub.monitorOperationsClass = classForName("com.valrovio.VISAdmin.MonitorOperations")) : _MonitorStub.monitorOperationsClass;

    /**
     * The only repository ID this proxy reports.
     */
    private static String[] __ids = new String[]
    {
        "IDL:valrovio.com/VISAdmin/Monitor:1.0",
    };

    public String[] _ids()
    {
        return __ids;
    }

    public _MonitorStub()
    {
        super();
    }

    static java.lang.Class monitorOperationsClass;

    static java.lang.Class classForName(String name)
    {
        try
        {
            return java.lang.Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


}
