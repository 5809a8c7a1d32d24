// Stand-in for the vendor ORB's PortableServerExt.BindSupportPolicyValueHelper.
package com.mivotro.vbroker.PortableServerExt;

public final class BindSupportPolicyValueHelper {
    private static org.omg.CORBA.TypeCode type;

    public static synchronized org.omg.CORBA.TypeCode type() {
        if (type == null)
            type = org.omg.CORBA.ORB.init().create_enum_tc(id(), "BindSupportPolicyValue",
                                                          new String[] {"BY_INSTANCE", "BY_POA", "NONE"});
        return type;
    }

    public static String id() {
        return "IDL:com/mivotro/vbroker/PortableServerExt/BindSupportPolicyValue:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, BindSupportPolicyValue value) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static BindSupportPolicyValue extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    public static BindSupportPolicyValue read(org.omg.CORBA.portable.InputStream in) {
        return BindSupportPolicyValue.from_int(in.read_ulong());
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, BindSupportPolicyValue value) {
        out.write_ulong(value.value());
    }
}
