/*
 * Marshals an unbounded sequence of Security values as a Java array, delegating each element to
 * SecurityHelper. On the wire the sequence is a long count followed by that many encoded elements.
 * insert and extract move arrays into and out of an Any via SecuritySeqHolder, and type builds an
 * alias TypeCode over a sequence of SecurityHelper.type().
 */
package com.valrovio.VISAdmin.SecurityPackage;

import com.valrovio.VISAdmin.Security;
import com.valrovio.VISAdmin.SecurityHelper;

public final class SecuritySeqHelper
{
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;


    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any any, Security[] value)
    {
        any.type(type());
        any.insert_Streamable(new SecuritySeqHolder(value));
    }

    public static Security[] extract(org.omg.CORBA.Any any)
    {
        Security[] value;
        if(any instanceof com.mivotro.vbroker.CORBA.Any){
            SecuritySeqHolder holder = new SecuritySeqHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            value = holder.value;
        }else{
            org.omg.CORBA.portable.InputStream in = any.create_input_stream();
            value = SecuritySeqHelper.read(in);
        }

        return value;
    }


    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // A bound of 0 makes the sequence unbounded.
                    org.omg.CORBA.TypeCode underlying = _orb().create_sequence_tc(0, SecurityHelper.type());
                    _type = _orb().create_alias_tc(SecuritySeqHelper.id(), "SecuritySeq", underlying);

                }

            }
        }

        return _type;
    }


    public static String id()
    {
        return "IDL:valrovio.com/VISAdmin/Security/SecuritySeq:1.0";
    }

    public static Security[] read(org.omg.CORBA.portable.InputStream in)
    {
        Security[] value = null;
        // The array is sized straight from the count, so a count of 3 reads exactly three elements
        // in order and a count of 0 yields an empty array; a negative count makes the allocation
        // throw NegativeArraySizeException.
        int _len0 = in.read_long();
        value = new Security[_len0];
        for (int _o1 = 0;_o1 < value.length; ++_o1)
            value[_o1] = SecurityHelper.read(in);
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Security[] value)
    {
        // Elements are written in index order after the count, so read rebuilds each one at the
        // same position.
        out.write_long(value.length);
        for (int _i0=0;_i0 < value.length; ++_i0)
            SecurityHelper.write(out, value[_i0]);
    }

}
