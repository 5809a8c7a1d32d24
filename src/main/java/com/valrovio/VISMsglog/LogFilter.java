/*
 * Value struct that holds a filter's criteria: a start and end time, a message type, a category
 * and a code, and the computer and application names. Its toString and equals each keep a
 * per-thread map. If either is re-entered on the same thread, as a cyclic reference between
 * structs would cause, it stops instead of recursing forever.
 */
package com.valrovio.VISMsglog;

public final class LogFilter implements org.omg.CORBA.portable.IDLEntity {
    /**
     * The two DateTime fields start as null. LogFilterHelper.write refuses to marshal a filter
     * whose startTime or endTime is still null.
     */
    public DateTime startTime = null;
    public DateTime endTime = null;
    public MsgType messageType = null;
    public java.lang.String messageCategory = "";
    /**
     * Travels on the wire as an unsigned short, so a code above 32767 appears here as negative.
     * For example, 40000 read from the stream becomes -25536.
     */
    public short messageCode;
    public java.lang.String computer = "";
    public java.lang.String appName = "";
    public LogFilter () {
    }
    public LogFilter (DateTime startTime, DateTime endTime, MsgType messageType, java.lang.String messageCategory, short messageCode, java.lang.String computer, java.lang.String appName) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.messageType = messageType;
        this.messageCategory = messageCategory;
        this.messageCode = messageCode;
        this.computer = computer;
        this.appName = appName;
    }

    /**
     * Holds the threads currently inside toString on this instance. It is created lazily under
     * double-checked locking and is transient, so Java serialization skips it.
     */
    private transient java.util.Hashtable _printMap;

    public java.lang.String toString() {
        java.lang.StringBuffer _sb = new java.lang.StringBuffer("struct com.valrovio.VISMsglog.LogFilter {");

        java.lang.Thread _thr = java.lang.Thread.currentThread();
        boolean _firstTime = false;
        // The thread that creates the map cannot already be printing, so that thread skips the
        // lookup.
        if (_printMap == null) {
            synchronized (this) {
                if (_printMap == null) {
                    _firstTime = true;
                    _printMap = new java.util.Hashtable();
                }
            }
        }
        if (!_firstTime) {
            // A hit means this thread re-entered toString for the same object, so the text is cut
            // short with ...} instead of recursing.
            if (_printMap.get(_thr) != null) {
                _sb.append("...}");
                return _sb.toString();
            }
        }
        // The thread is marked before any field is printed, so a nested call on this object is
        // detected by the check above.
        _printMap.put(_thr, this);

        _sb.append("\n");

        _sb.append("com.valrovio.VISMsglog.DateTime startTime=");
        _sb.append(startTime);
        _sb.append(",\n");

        _sb.append("com.valrovio.VISMsglog.DateTime endTime=");
        _sb.append(endTime);
        _sb.append(",\n");

        _sb.append("com.valrovio.VISMsglog.MsgType messageType=");
        _sb.append(messageType);
        _sb.append(",\n");

        _sb.append("java.lang.String messageCategory=");
        // Non-null strings are printed in quotes, and a null string is printed as the bare word
        // null.
        _sb.append(messageCategory == null? null: ('"' + messageCategory + '"'));
        _sb.append(",\n");

        _sb.append("short messageCode=");
        _sb.append(messageCode);
        _sb.append(",\n");

        _sb.append("java.lang.String computer=");
        _sb.append(computer == null? null: ('"' + computer + '"'));
        _sb.append(",\n");

        _sb.append("java.lang.String appName=");
        _sb.append(appName == null? null: ('"' + appName + '"'));
        _sb.append("\n");

        // Get rid of memory created while printing this object instance
        _printMap.remove(_thr);

        _sb.append("}");
        return _sb.toString();
    }

    /**
     * Maps each thread that is currently comparing this instance to the object it is comparing
     * against.
     */
    private transient java.util.Hashtable _cmpMap;

    public boolean equals(Object _cmp) {
        if (this == _cmp)
            return true;
        if (_cmp == null)
            return false;
        java.lang.Thread _thr = java.lang.Thread.currentThread();
        boolean _firstTime = false;
        if (_cmpMap == null) {
            synchronized (this) {
                if (_cmpMap == null) {
                    _firstTime = true;
                    _cmpMap = new java.util.Hashtable();
                }
            }
        }
        // On re-entry from the same thread, the nested comparison is answered by identity against
        // the object already under comparison, which cuts cycles short.
        if (!_firstTime) {
            Object _cmpObj = _cmpMap.get(_thr);
            if ( _cmpObj != null) {
                return _cmpObj == _cmp;
            }
        }

        if (_cmp instanceof LogFilter) {

            _cmpMap.put(_thr, _cmp);

            LogFilter _ObjAsComp = ( LogFilter )_cmp;

            boolean _compareResult = true;
            // A field matches when both sides are the same reference, including both null, or when
            // both are non-null and equal. If only one side is null, the field does not match.
            _compareResult = _compareResult &&
                             ((startTime ==_ObjAsComp.startTime) ||
                             (startTime != null && _ObjAsComp.startTime != null && startTime.equals(_ObjAsComp.startTime)));
            _compareResult = _compareResult &&
                             ((endTime ==_ObjAsComp.endTime) ||
                             (endTime != null && _ObjAsComp.endTime != null && endTime.equals(_ObjAsComp.endTime)));
            _compareResult = _compareResult &&
                             ((messageType ==_ObjAsComp.messageType) ||
                             (messageType != null && _ObjAsComp.messageType != null && messageType.equals(_ObjAsComp.messageType)));
            _compareResult = _compareResult &&
                             ((messageCategory ==_ObjAsComp.messageCategory) ||
                             (messageCategory != null && _ObjAsComp.messageCategory != null && messageCategory.equals(_ObjAsComp.messageCategory)));
            _compareResult = _compareResult && (messageCode == _ObjAsComp.messageCode);
            _compareResult = _compareResult &&
                             ((computer ==_ObjAsComp.computer) ||
                             (computer != null && _ObjAsComp.computer != null && computer.equals(_ObjAsComp.computer)));
            _compareResult = _compareResult &&
                             ((appName ==_ObjAsComp.appName) ||
                             (appName != null && _ObjAsComp.appName != null && appName.equals(_ObjAsComp.appName)));
            // Clears this thread's entry so that later top-level comparisons start fresh.
            _cmpMap.remove(_thr);

            return _compareResult;
        } else {
            return false;
        }
    }

}
