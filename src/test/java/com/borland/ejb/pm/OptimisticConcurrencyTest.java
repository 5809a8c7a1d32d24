/*
 * Checks how OptimisticConcurrency.getOptimisticConcurrencyBehavior turns a configured string into
 * an OptimisticConcurrencyBehavior constant: null yields UpdateModifiedFields, a short or a full
 * constant name is accepted, and anything else is refused.
 */
package com.borland.ejb.pm;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.ejb.enums.OptimisticConcurrencyBehavior;

import org.junit.jupiter.api.Test;

class OptimisticConcurrencyTest {

    @Test
    void readsABehaviourByItsNameAndRefusesOthers() {
        assertSame(OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_UpdateModifiedFields,
                OptimisticConcurrency.getOptimisticConcurrencyBehavior(null));
        // The short name passes with blanks around it and a lower-case first letter, so the lookup
        // trims the text and does not require the constant's exact case.
        assertSame(OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_SelectForUpdateNoWait,
                OptimisticConcurrency.getOptimisticConcurrencyBehavior(" selectForUpdateNoWait "));
        assertSame(OptimisticConcurrencyBehavior.OptimisticConcurrencyBehavior_VerifyAllFields,
                OptimisticConcurrency.getOptimisticConcurrencyBehavior("OptimisticConcurrencyBehavior_VerifyAllFields"));
        // A truncated name throws rather than matching by prefix.
        assertThrows(IllegalArgumentException.class,
                () -> OptimisticConcurrency.getOptimisticConcurrencyBehavior("SelectForUpdat"));
    }
}
