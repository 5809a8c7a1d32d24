/*
 * Defines three consumer kinds as shared constant objects coded 0, 1 and 2, with from_int to map a
 * code to its constant, value() for the code and toString for the name.
 */
package com.mivotro.ejb.enums;

public final class JmsConsumerType implements org.omg.CORBA.portable.IDLEntity {
    private int _value;
    /**
     * Codes are contiguous from zero, the layout a CORBA enum ordinal needs if this type is sent
     * as one.
     */
    public final static int _QUEUE_CONSUMER = 0;
    public final static int _TOPIC_CONSUMER = 1;
    public final static int _DURABLE_TOPIC_CONSUMER = 2;
    public final static com.mivotro.ejb.enums.JmsConsumerType QUEUE_CONSUMER = new com.mivotro.ejb.enums.JmsConsumerType(_QUEUE_CONSUMER);
    public final static com.mivotro.ejb.enums.JmsConsumerType TOPIC_CONSUMER = new com.mivotro.ejb.enums.JmsConsumerType(_TOPIC_CONSUMER);
    public final static com.mivotro.ejb.enums.JmsConsumerType DURABLE_TOPIC_CONSUMER = new com.mivotro.ejb.enums.JmsConsumerType(_DURABLE_TOPIC_CONSUMER);
    public int value() {
        return _value;
    }
    /**
     * from_int(2) returns DURABLE_TOPIC_CONSUMER; 3 or any negative code throws BAD_PARAM.
     */
    public static com.mivotro.ejb.enums.JmsConsumerType from_int(int value) {
        switch (value) {
            case _QUEUE_CONSUMER:		return QUEUE_CONSUMER;
            case _TOPIC_CONSUMER:		return TOPIC_CONSUMER;
            case _DURABLE_TOPIC_CONSUMER:		return DURABLE_TOPIC_CONSUMER;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Only this package can create more instances, which equal the matching constant through
     * equals but not through ==.
     */
    protected JmsConsumerType(int value) {
        _value = value;
    }
    public String toString() {
        switch (_value) {
            case _QUEUE_CONSUMER:		return "QUEUE_CONSUMER";
            case _TOPIC_CONSUMER:		return "TOPIC_CONSUMER";
            case _DURABLE_TOPIC_CONSUMER:		return "DURABLE_TOPIC_CONSUMER";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Two instances are equal exactly when their codes match; null and other types give false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof com.mivotro.ejb.enums.JmsConsumerType) {
            com.mivotro.ejb.enums.JmsConsumerType other = (com.mivotro.ejb.enums.JmsConsumerType)obj;
            return(_value == other._value);
        }
        return false;
    }
}
