/*
 * Represents a three-valued CORBA enum as a class with one shared instance per value. from_int
 * maps a wire integer back to that instance, value() gives the integer, and toString gives the
 * label; any integer outside 0 to 2 is rejected with BAD_PARAM.
 */
package com.valrovio.VISAdmin.ControlPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class ShutdownMode
    implements IDLEntity
{
    /**
     * Integer code of this instance, set once in the constructor and used both for equality and
     * for marshalling.
     */
    private int _value;
    public final static int _Immediate = 0;
    public final static int _NoMoreRequests = 1;
    public final static int _Restart = 2;
    public final static ShutdownMode Immediate = new ShutdownMode(_Immediate);
    public final static ShutdownMode NoMoreRequests = new ShutdownMode(_NoMoreRequests);
    public final static ShutdownMode Restart = new ShutdownMode(_Restart);


    public int value()
    {
        return _value;
    }

    /**
     * Returns the shared instance for a code, so 1 yields NoMoreRequests; any other code, such as
     * 3 or -1, throws BAD_PARAM instead of building a new instance.
     */
    public static ShutdownMode from_int(int value)
    {
        switch (value) {
            case _Immediate: 
                return Immediate;

            case _NoMoreRequests: 
                return NoMoreRequests;

            case _Restart: 
                return Restart;

            default: 
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected ShutdownMode(int value)
    {
        _value = value;
    }

    public String toString()
    {
        switch (_value) {
            case _Immediate: 
                return "Immediate";

            case _NoMoreRequests: 
                return "NoMoreRequests";

            case _Restart: 
                return "Restart";

            default: 
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Compares by code rather than identity, and instanceof also accepts subclass instances, so
     * any ShutdownMode with the same code counts as equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ShutdownMode)
            return _value == ((ShutdownMode)obj)._value;
        else
            return false;
    }
}
