package com.borland.appclient.testclient;

import com.mivotro.ejb.testbeans.CalcHome;
import com.mivotro.ejb.testbeans.CalcHomeHelper;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The main class of the test client jar: calls Calc through its ejb-ref with its first
 * argument and the env entry "times", and keeps the answer with the resource-ref "url/docs".
 */
public class CalcClient {
  public static String result;

  public static void main(String[] args) throws Exception {
    Context env = (Context) new InitialContext().lookup("java:comp/env");
    CalcHome home = CalcHomeHelper.narrow((org.omg.CORBA.Object) env.lookup("ejb/Calc"));
    result = home.create().repeat(args[0], ((Integer) env.lookup("times")).intValue()) + " " + env.lookup("url/docs");
  }
}
