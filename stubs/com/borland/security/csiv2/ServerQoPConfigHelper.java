package com.borland.security.csiv2;

import org.omg.CORBA.Any;

/**
 * Stand-in for the security service's helper of ServerQoPConfig: puts the value into an Any.
 */
public class ServerQoPConfigHelper {

    public static void insert(Any any, ServerQoPConfig value) {
        any.insert_Value(value);
    }
}
