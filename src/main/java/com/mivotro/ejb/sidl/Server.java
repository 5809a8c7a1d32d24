/*
 * Command-line server that republishes EJB homes for SIDL clients, one for each JNDI name given on
 * the command line. For each name it looks up the home and reads its metadata. It then builds a
 * RemoteServant with its own POA and a HomeServant activated in a shared persistent "sidl_poa",
 * using an id made from the home's stringified reference. The new reference is bound under "sidl/"
 * plus the original name, with any missing subcontexts created first. The main thread then sleeps
 * so the ORB keeps serving.
 */
package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.POAUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.rmi.PortableRemoteObject;

import org.omg.PortableServer.POAOperations;

public class Server {
  private static final String LOG_PREFIX = "*sidl* ";
  private static final String JNDI_PREFIX = "sidl/";

  private boolean _debug = false;
  private Hashtable _types = new Hashtable();

  static Class serverClass;

  private static void usage() {
    System.err.println(new StringBuffer()
      .append("Usage: vbj ")
      .append((serverClass == null ? (serverClass = classForName("com.mivotro.ejb.sidl.Server")) : serverClass).getName())
      .append(" [-options] <jndi-names>...\n")
      .append("  where options include :")
      .toString());
    System.err.println(new StringBuffer()
      .append("    -debug               : Print out information about the beans")
      .toString());
  }

  public static void main(String[] args) throws Exception {
    // doMain returns 1 on bad arguments. After a successful start it sleeps for Long.MAX_VALUE
    // milliseconds, so in practice it does not return.
    System.exit(new Server().doMain(args));
  }

  private void log(Object msg) {
    if(_debug)
      System.out.println(LOG_PREFIX + msg);
  }

  public int doMain(String[] args) throws Exception {
    // Only an empty argument list is rejected here. "-debug" alone passes this check, binds no
    // homes and still leaves the server running.
    if(args.length < 1) {
      usage();
      return 1;
    }

    Vector values = new Vector();
    for(int i = 0; i < args.length; ++i) {
      if(args[i].equals("-debug"))
        _debug = true;
      else if(args[i].startsWith("-")) {
        System.err.println("Unexpected option: " + args[i]);
        usage();
        return 1;
      }
      else
        values.addElement(args[i]);
    }

    Context context = new InitialContext();

    Enumeration homeNames = values.elements();

    // One POA serves every home; the homes' ids differ.
    POAOperations sidlPoa = POAUtils.getRootPoa().create_POA(
      "sidl_poa",
      null,
      POAUtils.getPersistentPolicy()
    );
    sidlPoa.the_POAManager().activate();

    while(homeNames.hasMoreElements()) {
      String homeName = (String)homeNames.nextElement();

      if(_debug)
        log("Original JNDI name: " + homeName);

      EJBHome hInterface = (EJBHome)PortableRemoteObject.narrow(context.lookup(homeName), (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass));
      // The stub is first narrowed only to EJBHome so its metadata can be read. That metadata then
      // gives the real home and remote interfaces.
      EJBMetaData metaData = hInterface.getEJBMetaData();
      Class homeClass = metaData.getHomeInterfaceClass();
      Class remoteClass = metaData.getRemoteInterfaceClass();

      // Turn the stub into the correct type
      hInterface = (EJBHome)PortableRemoteObject.narrow(hInterface, homeClass);

      String sidlName = new StringBuffer().append(JNDI_PREFIX).append(homeName).toString();

      if(_debug) {
        log("    Home interface: " + homeClass.getName());
        log("  Remote interface: " + remoteClass.getName());
        log("    SIDL JNDI name: " + sidlName);
      }

      // For example, "ejb/Account" gives the POA name "SIDL[the-server-name]ejb/Account" and the
      // SIDL name "sidl/ejb/Account". Giving the same name twice repeats the POA name, and
      // RemoteServant then throws an Error.
      String poaName = "SIDL[" + "the-server-name" + "]" + homeName;

      // One factory, built with the home's class loader, is shared by both servants and receives
      // their reference mappings.
      ConverterFactory factory = new ConverterFactory(homeClass.getClassLoader());

      RemoteServant remoteServant = new RemoteServant(poaName, remoteClass, factory);
      DynamicServant homeServant = new HomeServant(hInterface, homeClass, remoteServant, factory);

      // The id is the home's stringified reference as bytes. The object is activated under that id
      // before a reference with the home servant's repository id is made.
      byte[] id = (Global.orb().object_to_string((org.omg.CORBA.Object)hInterface)).getBytes();
      sidlPoa.activate_object_with_id(id, homeServant);
      org.omg.CORBA.Object obj = sidlPoa.create_reference_with_id(id, homeServant.getRepId());
      factory.setHomeReferences(hInterface, obj, homeClass);

      // The missing subcontexts of the SIDL name are created, as Container does for its homes.
      CompositeName sidlPath = new CompositeName(sidlName), parent = new CompositeName();
      // Every component except the last is created in turn, and parent.add extends parent in
      // place. For "sidl/ejb/Account" this creates "sidl" and then "sidl/ejb". Contexts that
      // already exist are skipped.
      for (int k = 0; k < sidlPath.size() - 1; ++k) {
        try {
          context.createSubcontext(parent.add(sidlPath.get(k)));
        } catch (NameAlreadyBoundException bound) {
        }
      }

      // rebind replaces any earlier binding under the same SIDL name.
      context.rebind(sidlName, obj);

    } /* while(homeNames.hasMoreElements()) */

    System.out.println("Server is running...");

    Thread.currentThread();
    // Blocks the main thread so the process stays alive and serving.
    Thread.sleep(Long.MAX_VALUE);

    return 0;
  } /* public int doMain(String[] args) */

  static Class ejbHomeClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

} /* class Server */
