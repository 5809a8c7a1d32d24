/*
 * Describes an entity bean using CMP 1.x persistence: its table name, the container-managed fields
 * and the column maps and finders from the bean XML. It also resolves which data source the
 * persistence layer should use. On verification it adds an error if the bean has local interfaces.
 * The container-managed fields are supplied after construction through setContainerManagedIFields.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IField;
import com.borland.enterprise.xml.api.IEntityBean;
import com.borland.enterprise.xml.api.IResourceRef;
import com.borland.enterprise.xml.api.enum_.EnumCmpVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CMP1EntityDescriptor extends EntityDescriptor {
    private String      _tableName;
    private IField[]    _containerManagedFields;

    CMP1EntityDescriptor(IModule module, IEntityBean entity) throws Exception {
        super(module, entity);
        _tableName = entity.getTableName();
    }

    public void setContainerManagedIFields(IField[] containerManagedFields) {
        _containerManagedFields = containerManagedFields;
    }

    public IField[] getContainerManagedIFields() {
        return _containerManagedFields;
    }

    /**
     * Builds a fresh array of reflection fields in the same order as the stored fields each time
     * it is called. It returns null when no fields were ever set.
     */
    public java.lang.reflect.Field[] getContainerManagedFields() {
        if (_containerManagedFields == null) {
            return null;
        }
        java.lang.reflect.Field[] fields = new java.lang.reflect.Field[_containerManagedFields.length];
        for (int i=0; i < _containerManagedFields.length; i++) {
            fields[i] = _containerManagedFields[i].getFieldObject();
        }
        return fields;
    }

    public String getTableName() {
        return _tableName;
    }

    /**
     * Returns this descriptor only when the XML declares CMP version 1.x and carries CMP info;
     * otherwise null.
     */
    public CMP1EntityDescriptor getCmpInfo() {
        return (_entity.getCmpVersionEnum().equals(EnumCmpVersion.ONE_X) && _entity.hasCmpInfo())
                ? this : null;
    }

    public Collection getColumnMaps() { return _entity.getColumnMapList(); }
    public Collection getFinders() { return _entity.getFinderList(); }

    /**
     * A data source JNDI name in the bean properties takes priority. Failing that, the CMP
     * resource reference becomes an env lookup, e.g. ref "jdbc/Orders" gives
     * "java:comp/env/jdbc/Orders". With neither, the result is null.
     */
    public String getCmpDataSourceName() {
        String dsName = getMivotroProperties().getProperty("ejb.cmp.dataSourceJndiName");
        if (dsName == null) {
            String refName = getCmpResourceRef();
            if (refName != null) {
                dsName = "java:comp/env/" + refName;
            }
        }
        return dsName;
    }

    private String getCmpResourceRef() {
        String retval = null;

        try {
            Collection resourceRefs = getResourceReferences();
            if (resourceRefs == null) {
                resourceRefs = new ArrayList();
            }
            Iterator itr = resourceRefs.iterator();
            // A lone resource reference is used whether or not it is flagged CMP; among several,
            // the last one flagged CMP is used, and none flagged leaves null.
            if (resourceRefs.size() == 1) {
                retval = ((IResourceRef)itr.next()).getResRefName();
            } else {
                while (itr.hasNext()) {
                    IResourceRef resourceRef = (IResourceRef)itr.next();
                    if (resourceRef.isCMP())
                        retval = resourceRef.getResRefName();
                }
            }
        }
        catch (Exception e) {
            // Any failure while reading the references is treated as having no CMP reference.
            retval = null;
        }

        return retval;
    }
    
    protected void doVerification() {
        super.doVerification();

        if (isLocal()) {
            _verify.error("Local interfaces are not supported by CMP 1.x entity bean.");
        }
    }            
}
