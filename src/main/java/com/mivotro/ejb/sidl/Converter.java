/*
 * Pairs a Java type with its IDL name, TypeCode and Any conversions.
 */
package com.mivotro.ejb.sidl;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

interface Converter {
    String getIdlName();

    Class getType();

    TypeCode getTypeCode();

    Object getObject(Any any);

    Any getAny(Object object);
}
