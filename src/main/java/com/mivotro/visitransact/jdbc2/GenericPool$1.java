/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.mivotro.visitransact.jdbc2;

class GenericPool$1 {
}
