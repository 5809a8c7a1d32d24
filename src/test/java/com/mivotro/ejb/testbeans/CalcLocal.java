package com.mivotro.ejb.testbeans;

/** Local interface of the test stateless session bean Calc. */
public interface CalcLocal extends javax.ejb.EJBLocalObject {
  String repeat(String text, int times);
}
