package com.borland.ejb.pm;

import com.mivotro.ejb.enums.OptimisticConcurrencyBehavior;

/**
 * Reads the optimistic concurrency setting of a CMP entity.
 */
public class OptimisticConcurrency {

    private static final String PREFIX = "OptimisticConcurrencyBehavior_";

    /**
     * The value is a behaviour's name, with or without its "OptimisticConcurrencyBehavior_"
     * prefix and in any case; unset, it is the first behaviour, UpdateModifiedFields.
     */
    public static OptimisticConcurrencyBehavior getOptimisticConcurrencyBehavior(String value) {
        if (value == null)
            return OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_UpdateModifiedFields;
        String name = value.trim();
        for (int i = 0; ; i++) {
            OptimisticConcurrencyBehavior behavior;
            try {
                behavior = OptimisticConcurrencyBehavior.from_int(i);
            } catch (org.omg.CORBA.BAD_PARAM e) {
                throw new IllegalArgumentException("Invalid OptimisticConcurrencyBehavior: " + value);
            }
            String full = behavior.toString();
            if (full.equalsIgnoreCase(name) || full.equalsIgnoreCase(PREFIX + name))
                return behavior;
        }
    }
}
