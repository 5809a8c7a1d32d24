/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.mivotro.ejb.cmp;

class OneToManyManager$1
{
}
