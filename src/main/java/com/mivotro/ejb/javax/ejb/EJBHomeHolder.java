package com.mivotro.ejb.javax.ejb;

/**
* A holder for values of the EJBHome interface. 
*/
public final class EJBHomeHolder implements org.omg.CORBA.portable.Streamable
{
    public javax.ejb.EJBHome value;

    /**
    * Create a null holder.
    */
    public EJBHomeHolder() {}

    /**
    * Create a holder with the specified initial value.
    */
    public EJBHomeHolder(javax.ejb.EJBHome initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with whatever the stream yields, possibly null.
        value = EJBHomeHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // Writes value as it stands; a holder made with the no-argument constructor writes null.
        EJBHomeHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return EJBHomeHelper.type();
    }
}
