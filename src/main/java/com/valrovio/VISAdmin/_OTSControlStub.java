/*
 * Proxy for OTSControl that inherits disable and enable unchanged from the Control stub. The
 * inherited methods still resolve _opsClass to _ControlStub's field, so colocated calls check for
 * ControlOperations rather than OTSControlOperations.
 */
package com.valrovio.VISAdmin;

public class _OTSControlStub extends com.valrovio.VISAdmin._ControlStub implements com.valrovio.VISAdmin.OTSControl
{
    public final static java.lang.Class _opsClass = (_OTSControlStub.otsControlOperationsClass == null) ? (_OTSControlStub.otsControlOperationsClass = classForName("com.valrovio.VISAdmin.OTSControlOperations")) : _OTSControlStub.otsControlOperationsClass;

    /**
     * The derived interface's ID comes before the base Control ID. Both are listed because this
     * proxy answers to both types.
     */
    private static String[] __ids = new String[]
    {
        "IDL:valrovio.com/VISAdmin/OTSControl:1.0",
        "IDL:valrovio.com/VISAdmin/Control:1.0",
    };

    public String[] _ids()
    {
        return __ids;
    }

    public _OTSControlStub()
    {
        super();
    }

    static java.lang.Class otsControlOperationsClass;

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
