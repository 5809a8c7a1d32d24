/*
 * Command-line tool that takes a container name, an action flag and a list of archive or
 * descriptor paths. It binds over CORBA to that container's manager and asks it to load, unload,
 * reload or list deployed jars. main checks that there are at least two arguments and hands off to
 * doDeploy. doDeploy builds the service name from the first argument and joins every path ending
 * in .jar, .ear or .xml into one string using the platform path separator. It then acts on the
 * last action flag seen. Bad arguments print the usage text and exit with status 1; remote system
 * errors come back as CouldNotDeploy and are printed.
 */
package com.mivotro.ejb.util;

import com.mivotro.ejb.Services;
import com.mivotro.ejb.gen.management.ManagerOperations;
import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;
import com.mivotro.ejb.gen.management.Manager_v4_5;
import com.mivotro.ejb.gen.management.Manager_v4_5Helper;
import com.mivotro.ejb.gen.management.Manager_v4_5Operations;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public abstract class Deploy {

  private static final int LOAD   = 0;
  private static final int UNLOAD = 1;
  private static final int RELOAD = 2;
  private static final int LIST   = 3;
  private static final int UNDEF  = -1; /* not a valid deploy action */

  /**
   * Resolves the class name lazily through deployClass, prints the usage and ends the JVM with
   * status 1, so callers never continue past it.
   */
  private static void usage() {
    String deployName = (deployClass == null ?
                         (deployClass = classForName("com.mivotro.ejb.util.Deploy")) :
                         deployClass).getName();
    System.err.println("Usage: vbj "+deployName+" <ejb-container-name> [-list] |\n" +
                       "\t[[-load|-unload|-reload] {<ejb-jar>|<ear-file>|jndi_definitions.xml}...]\n");
    System.exit(1);
  }

  public static void main(String[] args) {

    if (args.length < 2) {
      usage();
      System.exit(1);
    }
    try {
      doDeploy(args);
    }
    catch (IllegalArgumentException e)
    {
      System.out.println(e);
      usage();
    }
    catch (CouldNotDeploy e)
    {
      System.out.println(e);
    }

  }


  public static void doDeploy(String[] args)
              throws IllegalArgumentException, CouldNotDeploy
  {
    // The first argument is the container name; with Services.MGR it forms the name the manager is
    // bound under below.
    String varName = Services.serviceName(Services.MGR, args[0]);

    // Construct a command
    int argsLength = args.length;
    int action = UNDEF;
    String pathSep = System.getProperty("path.separator");
    StringBuffer outJarName = new StringBuffer();
    for (int i = 1; i < argsLength; i++) { /* - skip the container name */
      int slen = args[i].length();
      // Takes the last four characters as the extension, or the whole argument if it is shorter;
      // e.g. "app.EAR" gives ".EAR", which matches case-insensitively.
      String argN = args[i].substring(Math.max(slen-4, 0), slen);
      if (args[i].equalsIgnoreCase("-load"))          action = LOAD;
      else if (args[i].equalsIgnoreCase("-unload"))   action = UNLOAD;
      else if (args[i].equalsIgnoreCase("-reload"))   action = RELOAD;
      else if (args[i].equalsIgnoreCase("-list"))     action = LIST;
      else if (argN.equalsIgnoreCase(".jar") ||
               argN.equalsIgnoreCase(".ear") ||
               argN.equalsIgnoreCase(".xml") ) {
        outJarName.append(args[i]);
        // A separator goes after each path unless it is the final argument; e.g. with ":" and
        // arguments "c -load a.jar b.jar" the result is "a.jar:b.jar".
        if (i != (argsLength - 1)) outJarName.append(pathSep);
      } else throw new IllegalArgumentException("Invalid argument: " + args[i]);
    }

    // Paths alone, with no flag, are rejected here before the ORB starts; paths are never
    // required, so "-load" with no files passes an empty string.
    if (action == UNDEF) throw new IllegalArgumentException("Must provide an action to take");

    // Start the ORB, init the helper, and implement the commands
    ORB orb = ORB.init(args, null);
    try {
      Manager_v4_5 m = Manager_v4_5Helper.bind(orb, varName);
      switch (action) {
        case LOAD :
          ((ManagerOperations) m).loadJars(outJarName.toString());
          break;
        case UNLOAD:
          ((ManagerOperations) m).unloadJars(outJarName.toString());
          break;
        case RELOAD:
          ((ManagerOperations) m).reloadJars(outJarName.toString());
          break;
        case LIST:
          // LIST casts to Manager_v4_5Operations for listAll while the other actions cast to
          // ManagerOperations; any collected paths are ignored.
          String[] jars =  ((Manager_v4_5Operations) m).listAll();

          // Lists each of the jars deployed.
          System.out.println("Deployed Jars:");
          for (int i = 0; i < jars.length; i++)
            System.out.println('\t' + jars[i]);
          break;
      }
    }
    catch(SystemException e) {
      // The unchecked CORBA SystemException is wrapped, with its text, into the checked
      // CouldNotDeploy so main can report it.
      throw new CouldNotDeploy(e.toString());
    }
  }
  /**
   * Caches the Class looked up by usage; it is package-visible and set without synchronization.
   */
  static Class deployClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no try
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
