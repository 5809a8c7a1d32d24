package com.valrovio.services.CosTransactions;

/**
 *
 * Callback interface with a single method to be invoked.
 */

public interface Callback {

    /**
     * Takes no arguments and returns nothing. Implementations keep any state they need themselves.
     */
    void callme();

}
