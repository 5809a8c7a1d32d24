// Stand-in for the vendor ORB's CORBA.Any: the Any of the ORB (ORB.create_any), handed on to
// glassfish-corba's AnyImpl, with the vendor's direct accessors.
package com.mivotro.vbroker.CORBA;

public class Any extends com.sun.corba.ee.impl.corba.AnyImpl {
    public Any(com.sun.corba.ee.spi.orb.ORB orb) {
        super(orb);
    }

    /** Keeps the holder's value marshalled, so that it can be written and extracted like any other. */
    public void insert_Streamable(org.omg.CORBA.portable.Streamable holder) {
        org.omg.CORBA.portable.OutputStream out = create_output_stream();
        holder._write(out);
        read_value(out.create_input_stream(), holder._type());
    }

    /** Fills the holder with the value this Any holds. */
    public void extract_Streamable(org.omg.CORBA.portable.Streamable holder) {
        holder._read(create_input_stream());
    }

    public void insert_enum(int value, org.omg.CORBA.TypeCode type) {
        org.omg.CORBA.portable.OutputStream out = create_output_stream();
        out.write_ulong(value);
        read_value(out.create_input_stream(), type);
    }

    public int extract_enum(org.omg.CORBA.TypeCode type) {
        if (!type().equivalent(type))
            throw new org.omg.CORBA.BAD_OPERATION();
        return create_input_stream().read_ulong();
    }

    public void insert_Abstract(java.lang.Object value, org.omg.CORBA.TypeCode type) {
        org.omg.CORBA_2_3.portable.OutputStream out =
            (org.omg.CORBA_2_3.portable.OutputStream) create_output_stream();
        out.write_abstract_interface(value);
        read_value(out.create_input_stream(), type);
    }

    public java.lang.Object extract_Abstract() {
        return ((org.omg.CORBA_2_3.portable.InputStream) create_input_stream()).read_abstract_interface();
    }
}
