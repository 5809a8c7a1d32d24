/*
 * Holds the transaction attribute of one bean method under three numbered styles, in slots 1 to 3.
 * The effective attribute is the one in the highest-numbered slot that is filled.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.reflection.IMethod;
import com.mivotro.ejb.enums.TransactionAttribute;

public class ControlDescriptor {
    private IMethod _method;
    /**
     * Index is style minus 1, so styles must be 1 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private TransactionAttribute[] _transactionAttribute = {null, null, null}; 

    public ControlDescriptor(IMethod method, TransactionAttribute transactionAttribute, int transactionStyle) {
        _method = method;
        _transactionAttribute[transactionStyle-1] = transactionAttribute;
    }

    public IMethod getMethod() {
        return _method;
    }

    public void setMethod(IMethod method) {
        _method = method;
    }

    /**
     * e.g. style 1 REQUIRED and style 3 NEVER set gives NEVER; style 1 alone gives REQUIRED; none
     * set gives null.
     */
    public TransactionAttribute getTransactionAttribute() {
        if (_transactionAttribute[2] != null)
            return _transactionAttribute[2];
        else if (_transactionAttribute[1] != null) 
            return _transactionAttribute[1];
        else if (_transactionAttribute[0] != null)
            return _transactionAttribute[0];
        else
            return null;
    }

    public TransactionAttribute getTransactionAttribute(int transactionStyle) {
        return _transactionAttribute[transactionStyle-1];
    }

    public void setTransactionAttribute(int transactionStyle, TransactionAttribute transactionAttribute) {
        _transactionAttribute[transactionStyle-1] = transactionAttribute;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("\n\tMethod:               ");
        buf.append(_method == null ? "*default*" : _method.getName());
        buf.append("\n     Style 1: ");
        buf.append(_transactionAttribute[0]);
        buf.append("\n     Style 2: ");
        buf.append(_transactionAttribute[1]);
        buf.append("\n     Style 3: ");
        buf.append(_transactionAttribute[2]);
        buf.append("\n");
        
        return buf.toString();
    }
}
