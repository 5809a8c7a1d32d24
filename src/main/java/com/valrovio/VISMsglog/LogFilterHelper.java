/*
 * Marshals LogFilter structs for CORBA. read and write move the seven fields in declaration order,
 * insert and extract carry a filter inside an Any, and type builds the struct TypeCode once. read,
 * write and the TypeCode member list must stay in the same order, because the stream carries no
 * field names.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class LogFilterHelper {
    private static boolean _inited = false;
    private static boolean _initing = false;
    private static org.omg.CORBA.TypeCode _type;
    /**
     * Takes the default ORB from the no-argument ORB.init and uses it only as a TypeCode factory.
     */
    private static org.omg.CORBA.ORB _orb () {
        return org.omg.CORBA.ORB.init ();
    }

    public static LogFilter read (org.omg.CORBA.portable.InputStream _in) {
        // Fills a fresh LogFilter field by field, overwriting every default.
        LogFilter result = new LogFilter();
        result.startTime = com.valrovio.VISMsglog.DateTimeHelper.read(_in);
        result.endTime = com.valrovio.VISMsglog.DateTimeHelper.read(_in);
        result.messageType = com.valrovio.VISMsglog.MsgTypeHelper.read(_in);
        result.messageCategory = _in.read_string();
        // The unsigned short is stored in the signed short field without any range conversion.
        result.messageCode = _in.read_ushort();
        result.computer = _in.read_string();
        result.appName = _in.read_string();
        return result;
    }

    public static void write (org.omg.CORBA.portable.OutputStream _out, LogFilter _s) {
        // A null startTime or endTime is rejected with BAD_PARAM. The other fields are passed
        // straight to their writers without a null check.
        if(_s.startTime == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        com.valrovio.VISMsglog.DateTimeHelper.write(_out, _s.startTime);
        if(_s.endTime == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        com.valrovio.VISMsglog.DateTimeHelper.write(_out, _s.endTime);
        com.valrovio.VISMsglog.MsgTypeHelper.write(_out, _s.messageType);
        _out.write_string(_s.messageCategory);
        _out.write_ushort(_s.messageCode);
        _out.write_string(_s.computer);
        _out.write_string(_s.appName);
    }
    public static void insert (org.omg.CORBA.Any _a, LogFilter _s) {
        // Wraps the value in a holder so that the Any marshals it through LogFilterHolder and this
        // helper.
        _a.insert_Streamable(new LogFilterHolder(_s));
    }
    public static LogFilter extract (org.omg.CORBA.Any _a) {
        // The ORB's own Any subclass can hand the value back through a holder. Any other Any is
        // decoded by reading its contents from an input stream.
        if (_a instanceof com.mivotro.vbroker.CORBA.Any) {
            LogFilterHolder _h = new LogFilterHolder();
            ((com.mivotro.vbroker.CORBA.Any) _a).extract_Streamable(_h);
            return _h.value;
        } else {
            org.omg.CORBA.portable.InputStream _in = _a.create_input_stream();
            return read(_in);
        }
    }

    /**
     * Stays set while the struct TypeCode is being built. The lock on TypeCode.class is reentrant,
     * so if a member type calls back into type() on the same thread, it sees this flag and gets a
     * recursive TypeCode for this id instead of looping.
     */
    private static boolean _initializing = false;
    public static org.omg.CORBA.TypeCode type () {
        // Double-checked: the lock is taken only while _type is still unset, and the second check
        // stops a thread that was waiting on the lock from building it again.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    if(_initializing) {
                        return _orb().create_recursive_tc (id());
                    }
                    _initializing = true;
                    _type = _orb().create_struct_tc (id(), "LogFilter",  new org.omg.CORBA.StructMember[] {
                                                                             new org.omg.CORBA.StructMember("startTime", com.valrovio.VISMsglog.DateTimeHelper.type(), null),
                                                                             new org.omg.CORBA.StructMember("endTime", com.valrovio.VISMsglog.DateTimeHelper.type(), null),
                                                                             new org.omg.CORBA.StructMember("messageType", com.valrovio.VISMsglog.MsgTypeHelper.type(), null),
                                                                             new org.omg.CORBA.StructMember("messageCategory", _orb().get_primitive_tc(TCKind.tk_string), null),
                                                                             new org.omg.CORBA.StructMember("messageCode", _orb().get_primitive_tc(TCKind.tk_ushort), null),
                                                                             new org.omg.CORBA.StructMember("computer", _orb().get_primitive_tc(TCKind.tk_string), null),
                                                                             new org.omg.CORBA.StructMember("appName", _orb().get_primitive_tc(TCKind.tk_string), null)
                                                                         });

                    _initializing = false;
                }
            }
        }
        return _type;
    }
    public static String id () {
        return "IDL:valrovio.com/VISMsglog/LogFilter:1.0";
    }
}
