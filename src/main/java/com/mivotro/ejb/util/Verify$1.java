/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mivotro.ejb.util;

class Verify$1
{
}
