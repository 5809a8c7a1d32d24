/*
 * Plain data struct holding two int values, contention and reliability, compared field by field.
 * toString lists both on separate lines; for example, (1, 2) prints the header, then "int
 * contention=1,", then "int reliability=2", then "}".
 */
package com.valrovio.VISTransactionsSupport;

public final class Priority implements org.omg.CORBA.portable.IDLEntity{
    
    public int contention;

    public int reliability;

    public Priority() {}

    public Priority(int contention, int reliability) 
    {
        this.contention = contention;
        this.reliability = reliability;

    }

    public String toString() {
        StringBuffer _sb = new StringBuffer("struct com.valrovio.VISTransactionsSupport.Priority {");
        _sb.append("\n");
        _sb.append("int contention=");
        _sb.append(contention);
        _sb.append(",\n");
        _sb.append("int reliability=");
        _sb.append(reliability);
        _sb.append("\n");
        _sb.append("}");
        return _sb.toString();
    }

    public boolean equals(Object _obj) {
        if (this == _obj)
            return true;
        if (_obj == null)
            return false;

        // Only another Priority can be equal. Reliability is compared only if contention already
        // matched, so (3, 5) equals (3, 5) but not (3, 6) or (4, 5).
        if (_obj instanceof com.valrovio.VISTransactionsSupport.Priority) {
            com.valrovio.VISTransactionsSupport.Priority _s = (com.valrovio.VISTransactionsSupport.Priority) _obj;
                boolean _result = true;
                _result = _result && (contention == _s.contention);
                if (_result) _result = _result && (reliability == _s.reliability);
                return _result;
        } else  {
            return false;
        }
    }

}
