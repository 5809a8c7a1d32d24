/*
 * Boxes one Current reference as a Streamable. Reading goes through CurrentHelper.read, so it
 * narrows unchecked, and writing goes through CurrentHelper.write, which rejects non-null values
 * that are not ObjectImpl.
 */
package com.valrovio.VISTransactions;

public final class CurrentHolder
        implements org.omg.CORBA.portable.Streamable
{
    
     public Current value;
    
    
    public CurrentHolder ()
    {
    }
    
    
    
    public CurrentHolder (Current init)
    {
        value = init;
    }
    
    
    

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = CurrentHelper.read (istream);
    }


    

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        CurrentHelper.write (ostream,value);
    }

    

    public org.omg.CORBA.TypeCode _type ()
    {
        return CurrentHelper.type ();
    }
    

}
