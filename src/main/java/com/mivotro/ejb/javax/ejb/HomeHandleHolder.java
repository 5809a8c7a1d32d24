/*
 * Streamable holder for a javax.ejb.HomeHandle, used for CORBA out or inout parameters. _read
 * replaces value with what HomeHandleHelper reads, _write marshals value through it, and _type
 * returns its cached TypeCode.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.HomeHandle;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : HomeHandle
 *  
 */
public final class HomeHandleHolder
    implements Streamable
{

    public HomeHandle value;

    public HomeHandleHolder() {
    }

    public HomeHandleHolder(HomeHandle initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {

        value = HomeHandleHelper.read (istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        HomeHandleHelper.write (ostream, value);
    }

    public TypeCode _type() {
        return HomeHandleHelper.type ();
    }

}
