package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.xml.api.IProperty;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * Turns the property elements of a JNDI definitions file into java.util.Properties, or into the
 * bean properties of a newly made object.
 */
public class PropertyHelper {

    /**
     * One entry per IProperty; a null list gives empty Properties.
     */
    public static Properties getAsJavaUtilProperties(Collection propertyList) {
        Properties props = new Properties();
        if (propertyList != null) {
            for (Iterator it = propertyList.iterator(); it.hasNext();) {
                IProperty prop = (IProperty) it.next();
                props.setProperty(prop.getPropName(), prop.getPropValue());
            }
        }
        return props;
    }

    /**
     * Makes an instance of className with its no-argument constructor and sets each property
     * through its bean setter, the text converted to the setter's type (String, a primitive or
     * its wrapper). Any failure, such as a property without a setter, is an
     * IllegalArgumentException.
     */
    public static Object createObjectWithProperties(Collection propertyList, String className) {
        try {
            Class cls = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            Object obj = cls.getDeclaredConstructor().newInstance();
            PropertyDescriptor[] descriptors = Introspector.getBeanInfo(cls).getPropertyDescriptors();
            Properties props = getAsJavaUtilProperties(propertyList);
            for (Iterator it = props.keySet().iterator(); it.hasNext();) {
                String name = (String) it.next();
                Method setter = null;
                for (int i = 0; i < descriptors.length && setter == null; i++) {
                    if (descriptors[i].getName().equals(Introspector.decapitalize(name))) {
                        setter = descriptors[i].getWriteMethod();
                    }
                }
                if (setter == null) {
                    throw new IllegalArgumentException("No setter for property [" + name + "]");
                }
                setter.invoke(obj, new Object[] { convert(props.getProperty(name), setter.getParameterTypes()[0]) });
            }
            return obj;
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Could not create [" + className + "]: " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create [" + className + "]: " + e);
        }
    }

    private static Object convert(String value, Class type) throws Exception {
        if (type == String.class || type == Object.class) {
            return value;
        }
        if (type.isPrimitive()) {
            // the wrapper class, taken from the boxed default value of the primitive type
            type = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0).getClass();
        }
        if (type == Character.class) {
            return Character.valueOf(value.charAt(0));
        }
        return type.getMethod("valueOf", new Class[] { String.class }).invoke(null, new Object[] { value.trim() });
    }
}
