/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mivotro.j2ee.jndi.java;

class javaContext$1 {
}
