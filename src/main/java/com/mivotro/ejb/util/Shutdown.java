/*
 * Command-line tool that binds over CORBA to a named server's manager, optionally on a given host,
 * and asks it to shut down. main accepts one or two arguments and derives the service name from
 * the first. On a remote system error it prints which service and host could not be reached,
 * followed by the exception.
 */
package com.mivotro.ejb.util;

import com.mivotro.ejb.Services;
import com.mivotro.ejb.gen.management.ManagerHelper;
import com.mivotro.ejb.gen.management.ManagerOperations;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public abstract class Shutdown {

  private static void usage() {
    String shutdownName = (shutdownClass == null ?
                           (shutdownClass = classForName("com.mivotro.ejb.util.Shutdown")) :
                           shutdownClass).getName();
    System.err.println("Usage: vbj "+shutdownName+" <ejb-server-name> [<host-name>]");
    System.exit(1);
  }

  public static void main(String[] args) {

    // Check the arguments
    if (args.length < 1) usage();

    String hostName = null;
    // Case 2 stores the host and falls through to case 1's break; any other count prints the
    // usage, which exits.
    switch (args.length) {
      case 2:
        hostName = args[1];
      case 1:
        break;
      default:
        usage();
    }

    String varName = Services.serviceName(Services.MGR, args[0]);

    // Start the Orb, get a reference to the manager and shut it down
    ORB orb = ORB.init(args, null);

    try {
      ((ManagerOperations)ManagerHelper.bind(orb, varName, hostName, null)).shutdown_stand_alone();
    }
    catch(SystemException e) {
      // Names the host only when one was given, e.g. "Could not locate X on host: h".
      String errorMess = "Could not locate " + varName;
      if (hostName != null) errorMess += " on host: " + hostName;
      System.out.println(errorMess);
      System.out.println(e);
    }

  }

  static Class shutdownClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so usage needs no try
   * block.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
