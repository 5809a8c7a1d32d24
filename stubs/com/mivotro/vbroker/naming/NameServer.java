// Stand-in for the vendor's stand-alone naming server program: starts the naming service of
// FactoryBuilder in a process of its own, under the name given as the first argument (default
// "NameService"), says that it is ready and serves until it is stopped.
package com.mivotro.vbroker.naming;

public class NameServer {
    public static void main(String[] args) throws Exception {
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, null);
        new FactoryBuilder(args, orb);
        System.out.println("Naming service " + (args.length > 0 ? args[0] : "NameService") + " ready");
        orb.run();
    }
}
