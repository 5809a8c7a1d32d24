/*
 * Local home whose no-argument create returns the CalcLocal local interface.
 */
package com.mivotro.ejb.testbeans;

import javax.ejb.CreateException;

public interface CalcLocalHome extends javax.ejb.EJBLocalHome {
  CalcLocal create() throws CreateException;
}
