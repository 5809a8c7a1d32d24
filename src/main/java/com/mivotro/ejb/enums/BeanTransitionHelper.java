/*
 * Moves BeanTransition values through CORBA by their int code. read and write handle raw streams
 * as a CORBA long, while insert and extract wrap or unwrap an Any. type() builds and caches the
 * enum TypeCode that the holder and Any handling share. id() gives the repository id that the
 * TypeCode is created under.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class BeanTransitionHelper {

    public static BeanTransition read (InputStream in) {
        // A code outside 0..18 read from the stream surfaces as BAD_PARAM from from_int.
        return BeanTransition.from_int(in.read_long());
    }

    public static void write (OutputStream out, BeanTransition s) {
        // Refuses a null transition with BAD_PARAM, so nothing partial is written.
        if (s == null)
            throw new BAD_PARAM("Invalid array length");
        out.write_long(s.value());
    }

    public static void insert(final Any a, BeanTransition s) {
        // The broker's own Any subclass takes the code directly; any other Any receives it by
        // writing to a scratch output stream, turning that into an input stream, and reading it
        // back with this TypeCode.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) a).insert_enum(s.value(), type());
        } else {
            OutputStream out = a.create_output_stream();
            write(out, s);
            a.read_value(out.create_input_stream(), type());
        }
    }

    public static BeanTransition extract(final Any a) {
        BeanTransition s;
        // Follows the same split as insert, handing the raw code from the subclass to from_int,
        // and otherwise decoding it from the Any's stream.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            s = BeanTransition.from_int(((com.mivotro.vbroker.CORBA.Any) a).extract_enum(type()));
        } else {
            s = read(a.create_input_stream());
        }
        return s;
    }

    private static TypeCode _type = null;
    private static boolean _initializing = false;

    public static TypeCode type() {
        // Re-checks null under the lock on TypeCode.class so that only the first caller builds it.
        // The 19 member names run from index 0 (setContext) to index 18 (transitionCount),
        // matching the codes.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    String[] _members = null;
                    _members = new String[] {
                    "setContext",
                    "find",
                    "homeMethod",
                    "create",
                    "postCreate",
                    "method",
                    "load",
                    "store",
                    "afterBegin",
                    "beforeCompletion",
                    "afterCompletionCommit",
                    "afterCompletionRollback",
                    "passivate",
                    "activate",
                    "remove",
                    "unsetContext",
                    "kill",
                    "finalize",
                    "transitionCount"
                    };
                    _type = _orb().create_enum_tc(id(), "BeanTransition", _members);
                }
            }
        }
        return _type;
    }

    private static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:mivotro.com/enums/BeanTransition:1.0";
    }

}
