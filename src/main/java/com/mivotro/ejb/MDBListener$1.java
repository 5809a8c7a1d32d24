/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.mivotro.ejb;

class MDBListener$1
{
}
