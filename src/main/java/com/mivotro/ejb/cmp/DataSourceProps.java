/*
 * Holds six public string constants, each spelled as a lowerCamelCase form of its constant name,
 * naming data source settings; the class has no other fields and no methods.
 */
package com.mivotro.ejb.cmp;

public class DataSourceProps {
        public static final String BATCH_UPDATES = "batchUpdates";
        public static final String PRIMARY_KEY_DECLARATION =
                "primaryKeyDeclaration";
        public static final String NOT_NULL_DECLARATION = "notNullDeclaration";
        public static final String UNIQUE_SEQUENCE_DECLARATION =
                "uniqueSequenceDeclaration";
        public static final String USE_SET_OBJECT_FOR_SET_NULL =
                "useSetObjectForSetNull";

        public static final String MAX_BIG_DECIMAL_SCALE = "maxBigDecimalScale";

    }
