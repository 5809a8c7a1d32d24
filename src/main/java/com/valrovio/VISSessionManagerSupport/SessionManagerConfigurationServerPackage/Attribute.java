/*
 * Plain data struct describing one configuration attribute: its name, label, kind, order and
 * width, scope, secrecy flag, requirement level, constraint, current value held in an Any, and
 * description. AttributeHelper reads and writes these fields in declaration order, so that order
 * is the wire layout. toString and equals each keep a per-instance map keyed by the calling
 * thread. When a nested walk reaches this same struct again on the same thread, it stops there
 * instead of recursing forever.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class Attribute
    implements org.omg.CORBA.portable.IDLEntity
{

    /**
     * With the no-argument constructor, the three string fields start as empty strings, while the
     * other object fields start null.
     */
    public java.lang.String attributeName = "";
    public java.lang.String uiLabel = "";
    public AttributeType type;
    public int order;
    public int displayWidth;
    public AttributeScope scope;
    public boolean isSecret;
    public AttributeRequirements requirements;
    public Constraint constraint;
    public org.omg.CORBA.Any value;
    public java.lang.String description = "";

    public Attribute()
    {
    }

    /**
     * Assigns each argument directly to the matching field; no argument is copied or checked.
     */
    public Attribute(
            java.lang.String attributeName_,
            java.lang.String uiLabel_,
            AttributeType type_,
            int order_,
            int displayWidth_,
            AttributeScope scope_,
            boolean isSecret_,
            AttributeRequirements requirements_,
            Constraint constraint_,
            org.omg.CORBA.Any value_,
            java.lang.String description_)
    {
        attributeName = attributeName_;
        uiLabel = uiLabel_;
        type = type_;
        order = order_;
        displayWidth = displayWidth_;
        scope = scope_;
        isSecret = isSecret_;
        requirements = requirements_;
        constraint = constraint_;
        value = value_;
        description = description_;
    }

    /**
     * Maps a thread to this struct while that thread is inside toString; it is transient so it is
     * not serialized, and it is created lazily on first use.
     */
    private transient java.util.Hashtable _printMap = null;
    public String toString() 
    {
    java.lang.StringBuffer buffer = new java.lang.StringBuffer("struct com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute {");
    java.lang.Thread tForPrint = java.lang.Thread.currentThread();
    boolean firstPrint = false;
    // The map is created lazily under the instance lock; firstPrint records that this call created
    // it, so it cannot yet hold an entry for this thread.
    if (_printMap == null)       {
        synchronized(this) {    
            if (_printMap == null) {
                firstPrint = true;
                _printMap = new java.util.Hashtable();
            }               
        }
    } 
    // If the current thread is already printing this struct, a cycle has led back here, so the
    // output is cut short as "...}" instead of recursing.
    if (firstPrint == false && _printMap.get(tForPrint) != null)     {
        buffer.append("...}");   
        return buffer.toString();
    }
    else         
    _printMap.put (tForPrint, this);  
    // The thread entry added just above is removed once all fields are appended, so a later call
    // on the same thread prints in full again.
    buffer.append("\n");
    buffer.append("java.lang.String attributeName=");
    // Strings are shown in double quotes; a null string appends the text null.
    buffer.append((attributeName != null) ? ('"'+attributeName+'"') : null);
    buffer.append(",\n");
    buffer.append("java.lang.String uiLabel=");
    buffer.append((uiLabel != null) ? ('"'+uiLabel+'"') : null);
    buffer.append(",\n");
    buffer.append("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeType type=");
    // Enum-like and struct fields print through their own toString, and a null one prints as null.
    buffer.append(type);
    buffer.append(",\n");
    buffer.append("int order=");
    buffer.append(order);
    buffer.append(",\n");
    buffer.append("int displayWidth=");
    buffer.append(displayWidth);
    buffer.append(",\n");
    buffer.append("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScope scope=");
    buffer.append(scope);
    buffer.append(",\n");
    buffer.append("boolean isSecret=");
    buffer.append(isSecret);
    buffer.append(",\n");
    buffer.append("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeRequirements requirements=");
    buffer.append(requirements);
    buffer.append(",\n");
    buffer.append("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Constraint constraint=");
    buffer.append(constraint);
    buffer.append(",\n");
    buffer.append("org.omg.CORBA.Any value=");
    buffer.append(value);
    buffer.append(",\n");
    buffer.append("java.lang.String description=");
    buffer.append((description != null) ? ('"'+description+'"') : null);
    buffer.append("\n");
    _printMap.remove(tForPrint);
    buffer.append("}");
    return buffer.toString();
    } 

    /**
     * Per-thread record of the object this struct is currently being compared with, used to cut
     * off cycles in equals.
     */
    private transient java.util.Hashtable _cmpMap = null;
    public boolean equals(java.lang.Object compareObj)
    {
        if (this == compareObj) {
            return true;
        }
        if (compareObj == null) {
            return false;
        };
        java.lang.Thread tForCmp = java.lang.Thread.currentThread();
        boolean firstCall = false;
        if (_cmpMap == null)       {
            synchronized(this) {    
                if (_cmpMap == null) {
                    firstCall = true;
                    _cmpMap = new java.util.Hashtable();
                }               
            }
        }
        // If this thread is already comparing this struct, the call is a re-entry through a cycle.
        // It answers true only when the same partner object is being compared again, without
        // walking the fields a second time.
        if (firstCall == false)     {
            Object obj = _cmpMap.get(tForCmp);
            if (obj != null)                { 
                return compareObj == obj;
            }
        }
        if (compareObj instanceof Attribute)
        {
            // The partner is recorded before the fields are compared, so nested comparisons that
            // come back to this struct hit the check above.
            _cmpMap.put(tForCmp, compareObj);
            Attribute other = (Attribute)compareObj;
            boolean _result = true;
            // A reference field counts as equal when both sides are the same reference, including
            // both null, or both are non-null and equal; one null against one non-null is unequal.
            // Fields are checked in declaration order, and the nested ifs stop at the first
            // mismatch. For example, two structs that differ only in order never compare scope or
            // any later field.
            _result = (_result && (this.attributeName == other.attributeName || this.attributeName != null && other.attributeName != null && this.attributeName.equals(other.attributeName)));
            if ( _result )
            {
                _result = (_result && (this.uiLabel == other.uiLabel || this.uiLabel != null && other.uiLabel != null && this.uiLabel.equals(other.uiLabel)));
                if ( _result )
                    {
                        _result = (_result && (this.type == other.type || this.type != null && other.type != null && this.type.equals(other.type)));
                        if ( _result )
                            {
                                // Primitive fields compare with ==.
                                _result = (_result && this.order == other.order);
                                if ( _result )
                                {
                                    _result = (_result && this.displayWidth == other.displayWidth);
                                    if ( _result )
                                    {
                                        _result = (_result && (this.scope == other.scope || this.scope != null && other.scope != null && this.scope.equals(other.scope)));
                                        if ( _result )
                                        {
                                            _result = (_result && this.isSecret == other.isSecret);
                                            if ( _result )
                                            {
                                                _result = (_result && (this.requirements == other.requirements || this.requirements != null && other.requirements != null && this.requirements.equals(other.requirements)));
                                                if ( _result )
                                                {
                                                    _result = (_result && (this.constraint == other.constraint || this.constraint != null && other.constraint != null && this.constraint.equals(other.constraint)));
                                                    if ( _result )
                                                        {
                                                            _result = (_result && (this.value == other.value || this.value != null && other.value != null && this.value.equals(other.value)));
                                                            if ( _result )
                                                                {
                                                                    _result = (_result && (this.description == other.description || this.description != null && other.description != null && this.description.equals(other.description)));
                                                                }

                                                        }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                    }

            }

            // The thread's entry is cleared before returning, so the next top-level comparison
            // starts fresh.
            _cmpMap.remove(tForCmp);
            return _result;
        }
        else {
            // An object of any other type is unequal, even if it has matching fields.
            return false;
        }
    };
}
