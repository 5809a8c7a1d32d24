/*
 * Holds the metadata of one bean as an IDL struct with public fields: names, class names,
 * environment properties, home and remote methods, referenced beans and resources, and session,
 * transaction and persistence settings. toString and equals walk every field in declaration order,
 * and array fields are handled element by element. Both methods keep a per-thread map, so a
 * structure that leads back to itself through its elements is printed as "...}" or compared by
 * identity instead of recursing without end. The maps are transient and created on first use, so
 * they carry no serialized state.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

public final class EJBMetaData implements IDLEntity
{
    public String ejbName;
    public String description;
    public String homeName;
    public String beanClassName;
    public String homeClassName;
    public String remoteClassName;
    public BeanType beanType;
    public EJBProperty[] environment;
    public EJBMethod[] homeMethods;
    public EJBMethod[] remoteMethods;
    public ReferencedEJB[] referencedEJBs;
    public ReferencedResource[] referencedResources;
    public SessionType sessionType;
    /**
     * A plain int, compared with == and printed as a number; the no-argument constructor leaves it
     * 0.
     */
    public int life_timeout;
    public TxnDemarcationType transactionType;
    public PersistenceType persistenceType;
    public String primaryKeyClassName;
    
    public boolean reentrant;
    public String[] persistentFields;
    public String[] primaryFields;
    /**
     * Sets only the seven String fields to empty strings. Enum-typed fields and arrays stay null
     * and reentrant stays false, so toString prints those fields as null.
     */
    public EJBMetaData()
    {
        ejbName = "";
        description = "";
        homeName = "";
        beanClassName = "";
        homeClassName = "";
        remoteClassName = "";
        primaryKeyClassName = "";
    }
    /**
     * Stores each argument as given, arrays included, so this struct and the caller share the same
     * array objects. Later writes to those arrays show through here.
     */
    public EJBMetaData(String ejbName, String description, String homeName, String beanClassName, String homeClassName, String remoteClassName, BeanType beanType, EJBProperty[] environment, EJBMethod[] homeMethods, EJBMethod[] remoteMethods, ReferencedEJB[] referencedEJBs, ReferencedResource[] referencedResources, SessionType sessionType, int life_timeout, TxnDemarcationType transactionType, PersistenceType persistenceType, String primaryKeyClassName, boolean reentrant, String[] persistentFields, String[] primaryFields)
    {
        this.ejbName = ejbName;
        this.description = description;
        this.homeName = homeName;
        this.beanClassName = beanClassName;
        this.homeClassName = homeClassName;
        this.remoteClassName = remoteClassName;
        this.beanType = beanType;
        this.environment = environment;
        this.homeMethods = homeMethods;
        this.remoteMethods = remoteMethods;
        this.referencedEJBs = referencedEJBs;
        this.referencedResources = referencedResources;
        this.sessionType = sessionType;
        this.life_timeout = life_timeout;
        this.transactionType = transactionType;
        this.persistenceType = persistenceType;
        this.primaryKeyClassName = primaryKeyClassName;
        this.reentrant = reentrant;
        this.persistentFields = persistentFields;
        this.primaryFields = primaryFields;
    }
    
    /**
     * Maps each thread currently inside toString to this object. An entry means that thread is
     * already printing this instance further up its call stack.
     */
    private transient Hashtable _printMap = null;
    
    public String toString() {
        StringBuffer sb = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData {");
        Thread thr = Thread.currentThread();
        
        // init is true only when this call created the map, which cannot yet hold an entry, so the
        // lookup below is skipped.
        boolean init = false;
        if(_printMap == null) {
            synchronized(this) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from replacing a map another thread has just installed.
                if(_printMap == null) {
                    init = true;
                    _printMap = new Hashtable();
                }
            }
        }
        // Keys are threads, so two threads printing the same instance at once each get full
        // output. Only a re-entry on the same thread, for example when printing an element leads
        // back to this struct, prints "...}" and returns early instead of overflowing the stack.
        if(!init && _printMap.get(thr) != null) {
            sb.append("...}");
            return sb.toString();
        }
        
        // Registered before any nested value is printed, so nested calls that reach this instance
        // see the entry.
        _printMap.put(thr, this);
        sb.append("\n");
        sb.append("java.lang.String ejbName=");
        // Non-null strings are wrapped in quotes while a null field prints bare. A field holding
        // the text null therefore shows as "null", and a null field shows as null.
        sb.append((ejbName != null ? "\"" + ejbName + "\"" : null));
        sb.append(",\n");
        sb.append("java.lang.String description=");
        sb.append((description != null ? "\"" + description + "\"" : null));
        sb.append(",\n");
        sb.append("java.lang.String homeName=");
        sb.append((homeName != null ? "\"" + homeName + "\"" : null));
        sb.append(",\n");
        sb.append("java.lang.String beanClassName=");
        sb.append((beanClassName != null ? "\"" + beanClassName + "\"" : null));
        sb.append(",\n");
        sb.append("java.lang.String homeClassName=");
        sb.append((homeClassName != null ? "\"" + homeClassName + "\"" : null));
        sb.append(",\n");
        sb.append("java.lang.String remoteClassName=");
        sb.append((remoteClassName != null ? "\"" + remoteClassName + "\"" : null));
        sb.append(",\n");
        sb.append("com.mivotro.ejb.gen.management.MonitorPackage.BeanType beanType=");
        sb.append(beanType);
        sb.append(",\n");
        {
            sb.append("com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty[] environment=");
            sb.append("{");
            // Arrays print as {a,b,c}, with a comma after every element but the last. For length
            // 3, commas follow indices 0 and 1; an empty array prints {} and a null array prints
            // {null}.
            if(environment != null) {
                for(int i = 0; i < environment.length; i++) {
                    sb.append(environment[i]);
                    if(i < environment.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(environment);
            }
            sb.append("}");
        }
        sb.append(",\n");
        {
            sb.append("com.mivotro.ejb.gen.management.MonitorPackage.EJBMethod[] homeMethods=");
            sb.append("{");
            if(homeMethods != null) {
                for(int i = 0; i < homeMethods.length; i++) {
                    sb.append(homeMethods[i]);
                    if(i < homeMethods.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(homeMethods);
            }
            sb.append("}");
        }
        sb.append(",\n");
        {
            sb.append("com.mivotro.ejb.gen.management.MonitorPackage.EJBMethod[] remoteMethods=");
            sb.append("{");
            if(remoteMethods != null) {
                for(int i = 0; i < remoteMethods.length; i++) {
                    sb.append(remoteMethods[i]);
                    if(i < remoteMethods.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(remoteMethods);
            }
            sb.append("}");
        }
        sb.append(",\n");
        {
            sb.append("com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJB[] referencedEJBs=");
            sb.append("{");
            if(referencedEJBs != null) {
                for(int i = 0; i < referencedEJBs.length; i++) {
                    sb.append(referencedEJBs[i]);
                    if(i < referencedEJBs.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(referencedEJBs);
            }
            sb.append("}");
        }
        sb.append(",\n");
        {
            sb.append("com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResource[] referencedResources=");
            sb.append("{");
            if(referencedResources != null) {
                for(int i = 0; i < referencedResources.length; i++) {
                    sb.append(referencedResources[i]);
                    if(i < referencedResources.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(referencedResources);
            }
            sb.append("}");
        }
        sb.append(",\n");
        sb.append("com.mivotro.ejb.gen.management.MonitorPackage.SessionType sessionType=");
        sb.append(sessionType);
        sb.append(",\n");
        sb.append("int life_timeout=");
        sb.append(life_timeout);
        sb.append(",\n");
        sb.append("com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType transactionType=");
        sb.append(transactionType);
        sb.append(",\n");
        sb.append("com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType persistenceType=");
        sb.append(persistenceType);
        sb.append(",\n");
        sb.append("java.lang.String primaryKeyClassName=");
        sb.append((primaryKeyClassName != null ? "\"" + primaryKeyClassName + "\"" : null));
        sb.append(",\n");
        
        sb.append("boolean reentrant=");
        sb.append(reentrant);
        sb.append(",\n");
        {
            sb.append("java.lang.String[] persistentFields=");
            sb.append("{");
            if(persistentFields != null) {
                for(int i = 0; i < persistentFields.length; i++) {
                    // String elements are quoted the same way as single String fields, and null
                    // elements print bare.
                    sb.append((persistentFields[i] != null ? "\"" + persistentFields[i] + "\"" : null));
                    if(i < persistentFields.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(persistentFields);
            }
            sb.append("}");
        }
        sb.append(",\n");
        {
            sb.append("java.lang.String[] primaryFields=");
            sb.append("{");
            if(primaryFields != null) {
                for(int i = 0; i < primaryFields.length; i++) {
                    sb.append((primaryFields[i] != null ? "\"" + primaryFields[i] + "\"" : null));
                    if(i < primaryFields.length-1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append(primaryFields);
            }
            sb.append("}");
        }
        sb.append("\n");
        // Dropping the entry lets a later, separate toString call on this thread print the full
        // struct again rather than "...}".
        _printMap.remove(thr);        
        sb.append("}");
        return sb.toString();
    }
    
    /**
     * Maps each thread currently inside equals on this object to the object it is being compared
     * against, so cycles through the array elements end.
     */
    private transient Hashtable _cmpMap = null;
    
    public boolean equals(Object other) {
        // Identity and null are settled before the map is touched, so these cases never create or
        // consult it.
        if(this == other) return true;
        if(other == null) return false;
        Thread thr = Thread.currentThread();
        
        boolean init = false;
        if(_cmpMap == null) {
            synchronized(this) {
                if(_cmpMap == null) {
                    init = true;
                    _cmpMap = new Hashtable();
                }
            }
        }
        // A same-thread re-entry means this comparison is already under way higher up the stack.
        // Returning other == peer treats a cycle back to the same pair as equal: if a is being
        // compared with b and the element walk calls a.equals(b) again, the nested call returns
        // true. Any other peer returns false.
        if(!init) {
            Object peer = _cmpMap.get(thr);
            if(peer != null) {
                return other == peer;
            }
        }
        // Only EJBMetaData instances are compared field by field. Any other type returns false
        // without adding an entry to the map.
        if(other instanceof EJBMetaData) {
            // Registered before the field checks so nested equals calls that reach this instance
            // find the pair.
            _cmpMap.put(thr, other);
            EJBMetaData that = (EJBMetaData)other;
            
            boolean eq = true;
            // A reference field matches when both sides are the same reference, including both
            // null, or both are non-null and equal. One null against one non-null gives false, and
            // equals is never called on null.
            eq = (ejbName == that.ejbName || (ejbName != null && that.ejbName != null && ejbName.equals(that.ejbName)));
            // Every early return first removes this thread's entry. A stale entry would make this
            // thread's next equals call on this object skip the field checks and reduce to an
            // identity test.
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (description == that.description || (description != null && that.description != null && description.equals(that.description)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (homeName == that.homeName || (homeName != null && that.homeName != null && homeName.equals(that.homeName)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (beanClassName == that.beanClassName || (beanClassName != null && that.beanClassName != null && beanClassName.equals(that.beanClassName)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (homeClassName == that.homeClassName || (homeClassName != null && that.homeClassName != null && homeClassName.equals(that.homeClassName)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (remoteClassName == that.remoteClassName || (remoteClassName != null && that.remoteClassName != null && remoteClassName.equals(that.remoteClassName)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (beanType == that.beanType || (beanType != null && that.beanType != null && beanType.equals(that.beanType)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            // Arrays match when both are null, or when their lengths are equal and each element
            // pair matches by the null-or-equals rule.
            eq = environment == that.environment || (environment != null && that.environment != null && environment.length == that.environment.length);
            // eq is part of the loop condition, so the walk stops at the first mismatched element.
            // The null guard covers the case where both arrays are null and were already judged
            // equal.
            for(int i = 0; eq && environment != null && i < environment.length; i++) {
                eq = (environment[i] == that.environment[i] || (environment[i] != null && that.environment[i] != null && environment[i].equals(that.environment[i])));
            }
            
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            eq = homeMethods == that.homeMethods || (homeMethods != null && that.homeMethods != null && homeMethods.length == that.homeMethods.length);
            for(int i = 0; eq && homeMethods != null && i < homeMethods.length; i++) {
                eq = (homeMethods[i] == that.homeMethods[i] || (homeMethods[i] != null && that.homeMethods[i] != null && homeMethods[i].equals(that.homeMethods[i])));
            }
            
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            eq = remoteMethods == that.remoteMethods || (remoteMethods != null && that.remoteMethods != null && remoteMethods.length == that.remoteMethods.length);
            for(int i = 0; eq && remoteMethods != null && i < remoteMethods.length; i++) {
                eq = (remoteMethods[i] == that.remoteMethods[i] || (remoteMethods[i] != null && that.remoteMethods[i] != null && remoteMethods[i].equals(that.remoteMethods[i])));
            }
            
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            eq = referencedEJBs == that.referencedEJBs || (referencedEJBs != null && that.referencedEJBs != null && referencedEJBs.length == that.referencedEJBs.length);
            for(int i = 0; eq && referencedEJBs != null && i < referencedEJBs.length; i++) {
                eq = (referencedEJBs[i] == that.referencedEJBs[i] || (referencedEJBs[i] != null && that.referencedEJBs[i] != null && referencedEJBs[i].equals(that.referencedEJBs[i])));
            }
            
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            eq = referencedResources == that.referencedResources || (referencedResources != null && that.referencedResources != null && referencedResources.length == that.referencedResources.length);
            for(int i = 0; eq && referencedResources != null && i < referencedResources.length; i++) {
                eq = (referencedResources[i] == that.referencedResources[i] || (referencedResources[i] != null && that.referencedResources[i] != null && referencedResources[i].equals(that.referencedResources[i])));
            }
            
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (sessionType == that.sessionType || (sessionType != null && that.sessionType != null && sessionType.equals(that.sessionType)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            // Primitive fields compare directly with ==; there is no null case.
            eq = (life_timeout == that.life_timeout);
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (transactionType == that.transactionType || (transactionType != null && that.transactionType != null && transactionType.equals(that.transactionType)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (persistenceType == that.persistenceType || (persistenceType != null && that.persistenceType != null && persistenceType.equals(that.persistenceType)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            eq = (primaryKeyClassName == that.primaryKeyClassName || (primaryKeyClassName != null && that.primaryKeyClassName != null && primaryKeyClassName.equals(that.primaryKeyClassName)));
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            // Booleans compare with == like the int field above.
            eq = reentrant == that.reentrant;
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            // String arrays use the same length and per-element rule as the struct arrays, with
            // String.equals for non-null elements.
            eq = persistentFields == that.persistentFields || (persistentFields != null && that.persistentFields != null && persistentFields.length == that.persistentFields.length);
            for(int i = 0; eq && persistentFields != null && i < persistentFields.length; i++) {
                eq = (persistentFields[i] == that.persistentFields[i] || (persistentFields[i] != null && that.persistentFields[i] != null && persistentFields[i].equals(that.persistentFields[i])));
            }
            
            if(!eq) { _cmpMap.remove(thr); return false; }
            
            
            eq = primaryFields == that.primaryFields || (primaryFields != null && that.primaryFields != null && primaryFields.length == that.primaryFields.length);
            for(int i = 0; eq && primaryFields != null && i < primaryFields.length; i++) {
                eq = (primaryFields[i] == that.primaryFields[i] || (primaryFields[i] != null && that.primaryFields[i] != null && primaryFields[i].equals(that.primaryFields[i])));
            }
            
            // The last array check has no early return of its own. Its result goes straight into
            // eq, and the entry is removed before returning either outcome.
            _cmpMap.remove(thr);
            return eq;
        } else {
            return false;
        }
    }
}
