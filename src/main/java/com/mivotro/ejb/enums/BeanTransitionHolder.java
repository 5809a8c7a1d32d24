package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holds a BeanTransition in a public, mutable field so it can pass as a CORBA out or inout
 * argument, relaying _read, _write and _type to BeanTransitionHelper.
 */
public final class BeanTransitionHolder
        implements org.omg.CORBA.portable.Streamable {

    public BeanTransition value;

    public BeanTransitionHolder() {
    }

    public BeanTransitionHolder(BeanTransition value) {
        this.value = value;
    }

    public void _read(InputStream in) {
        value = BeanTransitionHelper.read(in);
    }

    public void _write(OutputStream out) {
        BeanTransitionHelper.write(out, value);
    }

    public TypeCode _type() {
        return BeanTransitionHelper.type();
    }

}
