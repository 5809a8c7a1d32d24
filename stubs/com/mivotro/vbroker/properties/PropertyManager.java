// Stand-in for the vendor ORB's properties.PropertyManager: the ORB's properties, then the
// system properties.
package com.mivotro.vbroker.properties;

public class PropertyManager {
    private final java.util.Properties orbProperties;

    public PropertyManager(java.util.Properties orbProperties) {
        this.orbProperties = orbProperties;
    }

    public String getString(String name) {
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        String v = orbProperties.getProperty(name);
        if (v == null)
            v = System.getProperties().getProperty(name);
        return v != null ? v : defaultValue;
    }

    public java.util.Set<String> names() {
        java.util.Set<String> names = new java.util.HashSet<String>(orbProperties.stringPropertyNames());
        names.addAll(System.getProperties().stringPropertyNames());
        return names;
    }
}
