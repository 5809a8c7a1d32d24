package com.borland.ejb.pm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The non-primitive field types whose hashCode and equals compare by value, so that a primary
 * key made of them can key an in-memory cache.
 */
public class HashCodeAndEqualsTypes {

    private static final Set TYPES = new HashSet(Arrays.asList(new Class[] {
        String.class, Boolean.class, Character.class, Byte.class, Short.class, Integer.class,
        Long.class, Float.class, Double.class, java.math.BigDecimal.class,
        java.math.BigInteger.class, java.util.Date.class, java.sql.Date.class,
        java.sql.Time.class, java.sql.Timestamp.class }));

    public static boolean contains(Class type) {
        return TYPES.contains(type);
    }
}
