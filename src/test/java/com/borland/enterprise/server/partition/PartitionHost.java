// Example of the partition host, which is not part of this project: it does that host's part and
// no more. It sets the partition's JNDI environment, hands each partition service its context
// (the partition's properties and writers) through Lifecycle.run, hands a JNDI-definitions module
// to the naming service's ModuleLoader, reads the states and shuts the services down. The EJB
// container, under the same host, refuses to start for want of a licence and ends the process
// with exit code 255, so it runs last.
// Start: bin/run com.borland.enterprise.server.partition.PartitionHost src/test/resources/partition-jndi.xml
package com.borland.enterprise.server.partition;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.XmlFileBlueprint;
import com.borland.enterprise.server.partition.service.Lifecycle;
import com.borland.enterprise.server.partition.service.ModuleLoader;
import com.borland.jss.JssPartitionService;
import com.borland.jss.gen.Storage;
import com.borland.jss.gen.StorageFactoryHelper;
import com.mivotro.ejb.Container;
import com.mivotro.ejb.jts.JtsPartitionService;
import com.mivotro.j2ee.jndi.JndiPartitionService;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.CosNamingExt.ExtendedNamingContextFactoryHelper;

import java.io.PrintWriter;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SynchronizationHelper;
import org.omg.CosTransactions.SynchronizationPOA;
import org.omg.CosTransactions.TransactionFactoryHelper;

public class PartitionHost {
    final Properties props = new Properties();
    final PrintWriter out;
    final PrintWriter err;

    PartitionHost(String workingDir, PrintWriter out, PrintWriter err) {
        this.out = out;
        this.err = err;
        props.setProperty("jss.factoryName", "partition_jss");
        props.setProperty("jss.workingDir", workingDir);
        props.setProperty("jts.name", "partition_jts");
    }

    /** Runs a service with the context that the host hands to every service. */
    void start(String name, Lifecycle service) throws InstantiationException {
        HashMap context = new HashMap();
        context.put("cmd.props", props);
        context.put("cmd.stdout", out);
        context.put("cmd.stderr", err);
        service.run(context);
        out.println(name + " state " + service.getState());
    }

    /**
     * Starts the naming service and points the JNDI of the process at it.
     */
    Context startNaming() throws Exception {
        start("JNDI", JndiPartitionService.getLifecycle());
        org.omg.CORBA.Object root = ExtendedNamingContextFactoryHelper.bind(POAUtils.orb()).root_context();
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.mivotro.j2ee.jndi.CtxFactory");
        System.setProperty(Context.PROVIDER_URL, POAUtils.orb().object_to_string(root));
        System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
        return new InitialContext();
    }

    /** Hands the module of a JNDI-definitions file to the naming service's module loader. */
    IModule load(String file) throws Exception {
        IModule module = ModuleFactory.create(file, new XmlFileBlueprint());
        JndiPartitionService.getModuleLoader().load(module);
        out.println("loaded " + JndiPartitionService.getModuleLoader().keySet());
        return module;
    }

    /** Stores a session's state in a storage of the JSS factory, found by its name, and reads it. */
    byte[] storeAndRead(String key, byte[] state) throws Exception {
        start("JSS", JssPartitionService.getLifecycle());
        Storage storage = StorageFactoryHelper.bind(POAUtils.orb(), props.getProperty("jss.factoryName"))
                .create_storage("partition", true);
        storage.put(key, state);
        return storage.get(key);
    }

    /**
     * Begins a transaction through the JTS factory, found by its name, and commits it; returns
     * the outcome that a synchronization registered with it is told.
     */
    Status beginAndCommit() throws Exception {
        start("JTS", JtsPartitionService.getLifecycle());
        final Status[] outcome = new Status[1];
        Control control = TransactionFactoryHelper.bind(POAUtils.orb(), props.getProperty("jts.name")).create(0);
        control.get_coordinator().register_synchronization(SynchronizationHelper.narrow(
            POAUtils.activateTransient(new SynchronizationPOA() {
                public void before_completion() {
                }

                public void after_completion(Status status) {
                    outcome[0] = status;
                }
            })));
        out.println(control.get_coordinator().get_transaction_name() + " active: "
                + (control.get_coordinator().get_status() == Status.StatusActive));
        control.get_terminator().commit(true);
        out.println("committed: " + (outcome[0] == Status.StatusCommitted));
        return outcome[0];
    }

    void shutdown() {
        Lifecycle[] services = {JtsPartitionService.getLifecycle(), JssPartitionService.getLifecycle(),
            JndiPartitionService.getLifecycle()};
        for (int i = 0; i < services.length; i++) {
            services[i].shutdown();
            out.println("shut down: state " + services[i].getState());
        }
    }

    /** The container under the host: it refuses for want of a licence and exits with 255. */
    void startContainer() throws InstantiationException {
        out.println("container modules " + Container.getModuleLoader().keySet()
                + ", monitor " + Container.getMonitor().getMonitorProperties(""));
        start("container", Container.getLifecycle());
    }

    /** An RMI-IIOP object for a JNDI-definitions file: its class and a property. */
    public interface Greeter extends Remote {
        String greet(String name) throws RemoteException;
    }

    public static class GreeterImpl extends PortableRemoteObject implements Greeter {
        private String greeting;

        public GreeterImpl() throws RemoteException {
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public String greet(String name) {
            return greeting + ", " + name;
        }
    }

    static Greeter lookUp(Context naming, String name) throws NamingException {
        return (Greeter) PortableRemoteObject.narrow(naming.lookup(name), Greeter.class);
    }

    /** Arguments: a JNDI-definitions file and a name that it binds to a Greeter. */
    public static void main(String[] args) throws Exception {
        PrintWriter out = new PrintWriter(System.out, true);
        PartitionHost host = new PartitionHost(System.getProperty("java.io.tmpdir"), out, new PrintWriter(System.err, true));
        Context naming = host.startNaming();
        IModule module = host.load(args[0]);
        out.println("looked up: " + lookUp(naming, args[1]).greet("partition"));
        JndiPartitionService.getModuleLoader().unload(module.getKey());
        try {
            naming.lookup(args[1]);
        } catch (NamingException e) {
            out.println("unloaded: " + e);
        }

        out.println("session state: " + new String(host.storeAndRead("session-1", "cart: 3 items".getBytes())));
        host.beginAndCommit();
        host.shutdown();
        host.startContainer();
    }
}
