/*
 * Bean properties with layered lookup. The bean XML properties fill this table first. Extra
 * sources added through addProperties are searched in the order they were added only when a key is
 * missing here. The first value found this way is copied into this table, so sources added later
 * never override it.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.xml.api.IEnterpriseBean;
import com.borland.enterprise.xml.api.IProperty;
import com.borland.enterprise.xml.api.IPropertyParent;

import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class DescriptorProperties extends Properties {
    private Vector  _propsList = new Vector();

    DescriptorProperties(IEnterpriseBean entityXML) {
        convert(entityXML, this);
    }

    /**
     * A property that the table refuses, such as one with a null name or value, which Hashtable
     * rejects with a NullPointerException, is skipped silently so the rest still load.
     */
    static void convert(IPropertyParent parendProps, Properties props) {
        Collection list = parendProps.getPropertyList();
        
        if (list == null) 
            return;
        
        for (Iterator it = list.iterator(); it.hasNext();) {
            IProperty property = (IProperty) it.next();
            try {
                props.setProperty(property.getPropName(), property.getPropValue());
            } catch (Exception ex) {}
        }
    }

    public void addProperties(Properties props) {
        _propsList.add(props);
    }

    public void addProperties(IPropertyParent parendProps) {
        Properties newProps = new Properties();
        convert(parendProps, newProps);
        _propsList.add(newProps);
    }

    /**
     * Overridden so that both getProperty forms go through the fallback search, in place of the
     * default-properties chain from Properties.
     */
    public Object get(Object key) {
        Object result;

        result = super.get(key);
        if (result != null)
            return result;

        for (int i = 0; i < _propsList.size(); i++) {
            result = ((Properties)_propsList.get(i)).get(key);
            if (result != null) {
                // Caches the hit here, so later lookups of the same key return this value even if
                // an earlier source gains it afterwards.
                super.put(key, result);
                return result;
            }
        }
        
        return null;
    }

    public String getProperty(String key) {
        return (String)get(key);
    }

    public String getProperty(String key, String defaultValue) {
        String value = (String)get(key);
        if (value != null)
            return value;
        else
            return defaultValue;
    }
}
