/*
 * Joins the extended and the standard transaction Current operations into one IDL object type.
 */
package com.valrovio.VISTransactions;

public interface Current extends CurrentOperations, org.omg.CosTransactions.Current, org.omg.CORBA.portable.IDLEntity {
}
