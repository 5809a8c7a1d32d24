/*
 * Starts and runs an EJB container inside a server process. run(Properties, ...) sets up output
 * writers, properties, the ORB, services and a management object, deploys the modules listed in
 * "ejb.modules", then blocks in the ORB loop. Each deployed EJB jar, EAR or JNDI-definitions XML
 * gets a DeploymentContext, kept in a table keyed by module key. Beans are recorded in that
 * context before their homes are built, so undeployModule can roll back a partial deployment using
 * the same records it uses for normal undeployment and shutdownContainer. The Lifecycle,
 * ModuleLoader and Monitor entry points reach one shared static instance and wrap these methods
 * with status tracking, error conversion or delegation.
 */
package com.mivotro.ejb;

import com.borland.ejb.pm.spi.EjbJarManager;
import com.borland.enterprise.module.AbstractModule;
import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.ModuleKey;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.StandaloneEjbContainerBlueprint;
import com.borland.enterprise.server.partition.service.DeploymentException;
import com.borland.enterprise.server.partition.service.Lifecycle;
import com.borland.enterprise.server.partition.service.ModuleLoader;
import com.borland.enterprise.server.partition.service.Monitor;
import com.borland.enterprise.util.FileUtil;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEjbRefCommon;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.util.DescriptorList;
import com.mivotro.ejb.deployment.CMP2EntityDescriptor;
import com.mivotro.ejb.deployment.DeploymentContext;
import com.mivotro.ejb.deployment.DeploymentPolicies;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.JarDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.management.EjbMonitor;
import com.mivotro.ejb.mdb.MDBListenerFactory;
import com.mivotro.ejb.sidl.State;
import com.mivotro.ejb.util.ExceptionLogger;
import com.mivotro.j2ee.jndi.java.javaContext;
import com.mivotro.j2ee.jndi.serial.Deployer;
import com.mivotro.j2ee.utils.BaseUtils;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.SecurityUtils;
import com.mivotro.j2ee.utils.SlowMessage;
import com.mivotro.j2ee.utils.Utils;
import com.mivotro.visitransact.DataSource;
import com.mivotro.visitransact.jdbc1x.MivotroDataSource;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.omg.CORBA.ORB;

/**
 * This class is responsible for the launching and control of the EJB 
 * container in a server process.
 */
public class Container implements Lifecycle, ModuleLoader, Monitor {
    // The single instance of this class...singleton pattern...
    private static Container _containerSingleton = null;

    /**
     * Read from properties in run(...). It is passed to every session and entity home as the
     * container name, given to EjbMonitor, and printed in status messages.
     */
    private String _serverName;

    // Table of deployment contexts keyed by module key.
    // They are used at undeployment time to clean up the deployed modules.
    private Hashtable _deployedContextList = new Hashtable();

    /**
     * Created in run(...) before any module is loaded. It supplies the Manager object id and the
     * session-storage service name handed to stateful session homes.
     */
    private Services _services;

    /**
     * Set once the Manager is activated in the management POA. shutdownContainer deactivates that
     * object only when this flag is set.
     */
    private boolean _managerActive = false;
    /**
     * Guards every use of _monitor. Until run(...) creates the monitor, and again after shutdown,
     * getMonitorProperties returns an empty Properties object.
     */
    private boolean _monitorActive = false;

    private Monitor _monitor = null;

    /**
     * Only run(HashMap) and shutdown() change this value and getState() reports it. run(HashMap)
     * returns at once when it is 1, and shutdown() proceeds only when it is 1.
     */
    private int _lifecycleStatus = 8;

    /**
     * @return the Singleton instance.
     */
    public static Container getContainerSingleton() {
        // Double-checked creation. The lock object is the Class of Container, resolved on first
        // use through classForName and cached in containerClass.
        if (_containerSingleton == null) {
            synchronized (
                (containerClass == null) ? (containerClass = classForName("com.mivotro.ejb.Container")) : containerClass) {
                // Re-checked under the lock so that two threads that both saw null before locking
                // still create only one instance.
                if (_containerSingleton == null)
                    _containerSingleton = new Container();
            }
        }
        return _containerSingleton;
    }

    /**
     * Registers the new instance as the singleton. Initialization happens in run().
     */
    public Container() {
        // Every construction replaces the static reference. After main builds its instance, the
        // static getters return that instance.
        _containerSingleton = this; // We are the singleton!
    }

    public String getServerName() {
        return _serverName;
    }

    /**
     * @param    props is the properties of this container, see Properties.java for
     *    more details.
     * @param    stdout the output of stdout from container.
     * @param    stderr the output to stderr from container.
     * @exception    Exception is thrown if anything goes wrong during invocation.
     */
    public void run(java.util.Properties props, PrintWriter stdout, PrintWriter stderr) throws Exception {
        // Null writers fall back to autoflushing writers on the process streams. Global.setWriters
        // must run before anything below prints through Global._out or Global._err.
        if (stdout == null)
            stdout = new PrintWriter(System.out, true);
        if (stderr == null)
            stderr = new PrintWriter(System.err, true);
        Global.setWriters(stdout, stderr);

        // The license check runs before any property is read. Without a qualifying license the
        // process exits with status 255.
        boolean hasLicense = com.borland.enterprise.license.LicenseManager.isAtLeastAppServerEditionServer();
        if (!hasLicense) {
            Global._err.println("Exiting! Could not find a valid product license.");
            System.exit(255);

        }
        // Must come before every Properties.getProperty call in this class, including the server
        // name lookup just below.
        com.mivotro.ejb.Properties.init(props);
        if (!hasLicense)
            System.exit(255);

        _serverName = com.mivotro.ejb.Properties.getProperty("", "ejbcontainer");
        printHeaderInfo(props);
        // Reports progress around ORB creation, which comes before any service or POA use below.
        SlowMessage toInit = new SlowMessage("Initializing ORB", Global._out);
        ORB orb = com.mivotro.j2ee.Init.orb(props);
        toInit.done();

        // Timers are set up before services and beans, so homes created during module loading can
        // rely on them.
        Global.initEJBTimers();

        // We must init and activate the services before any clients can talk to
        // any Visibroker objects.
        _services = new Services();
        // The services need the ORB and the server name. serviceName(...) is used right after this
        // for the Manager object id.
        _services.init(orb, getServerName());

        // Manager (Container Interface) should be available at server startup:
        POAUtils.getManagementPersistentPoa().activate_object_with_id(
            _services.serviceName(Services.MGR).getBytes(),
            new Manager(this, Global._out));
        // Recorded so that shutdownContainer knows the Manager must be deactivated.
        _managerActive = true;

        // Activating the root POA manager lets requests reach activated objects. It happens after
        // the Manager is registered and before the modules are deployed.
        POAUtils.getRootPoa().the_POAManager().activate();
        // A missing security current only prints a warning; startup continues either way.
        if (SecurityUtils.getSecurityCurrent() == null) {
            Global.out("Warning: Security not enabled");
        }

        // The returned problems are not checked here. deployModule and load(String) have already
        // logged each failure, so the container still reports itself ready when some modules
        // failed.
        load(com.mivotro.ejb.Properties.getProperty("ejb.modules", ""));

        // The monitor is created only after modules are loaded, so monitor queries made before
        // this point get empty properties.
        _monitor = new EjbMonitor(getServerName());
        _monitorActive = true;

        Global._out.println("Container [" + _serverName + "] is ready");

        // When "ejb.no_sleep" is set, run returns right after startup. It then neither enters the
        // ORB loop nor shuts the services down.
        if (com.mivotro.ejb.Properties.getProperty("ejb.no_sleep") == null) {
            // This call NEVER returns unless orb.shutdown() is invoked from a different thread.
            POAUtils.orb().run();
            // Reached only after orb.run() returns, which means the ORB has been shut down from
            // another thread.
            if (_services != null) {
                _services.shutdown();
            }
        }
    }

    /**
     * Prints the first token after the header and aligns each later token under it. For tokens
     * "a.jar" and "b.jar" it prints "<header> : a.jar" and then "                    : b.jar".
     * Zero tokens print nothing, not even the header.
     */
    private void prettyPrint(String header, StringTokenizer st) {
        boolean first = true;
        while (st.hasMoreTokens()) {
            if (first) {
                Global._out.println(header + " : " + st.nextToken());
                first = false;
            } else {
                Global._out.println("                    : " + st.nextToken());
            }
        }
    }

    /**
     * Prints every system property whose name starts with the given prefix, in Hashtable
     * enumeration order, so the output is unsorted. The header appears only before the first
     * match; with no match nothing is printed.
     */
    private void prettyPrintSystemProperties(String header, String names) {
        java.util.Properties props = System.getProperties();
        Enumeration propNames = props.keys();

        boolean first = true;
        while (propNames.hasMoreElements()) {
            String propName = (String) propNames.nextElement();
            if (propName.startsWith(names)) {
                String value = props.getProperty(propName);
                // If no value, print name only.
                String toPrint = value.length() == 0 ?
                    propName :
                    propName + ": " + value;
                if (first) {
                    Global._out.println(header + " : " + toPrint);
                    first = false;
                } else {
                    Global._out.println("                    : " + toPrint);
                }
            }
        }
    }

    /**
     * Writes the startup banner: JVM details, heap size, selected property groups and the class
     * path, one item per line.
     */
    private void printHeaderInfo(java.util.Properties props) {
        Global._out.println("EJB Container");
        Global._out.println("=============");

        Global._out.println("     server version : 5.2.1");
        Global._out.println("  server build date : Mar 21, 2002");
        Global._out.println("       java version : " + System.getProperty("java.version"));
        Global._out.println("        java vendor : " + System.getProperty("java.vendor"));
        Global._out.println("       java VM name : " + System.getProperty("java.vm.name"));
        Global._out.println("       java VM info : " + System.getProperty("java.vm.info"));

        // Converts total memory to kilobytes, rounding up: 1,048,577 bytes gives 1025. Each later
        // test divides by 1024 again with integer division when the value is at least 4096, so
        // 10,485,760 bytes gives 10240 and then 10.
        long heapSize = (java.lang.Runtime.getRuntime().totalMemory() + 1023) / 1024;
        String borlandCMD = "";
        if (heapSize >= 4096) {
            heapSize /= 1024;
            borlandCMD = "";
        }
        if (heapSize >= 4096) {
            heapSize /= 1024;
            borlandCMD = "";
        }
        Global._out.println("          heap size : " + heapSize + borlandCMD);

        prettyPrintSystemProperties("         EJB* flags", "");
        prettyPrintSystemProperties("      javax.* flags", "javax.");
        prettyPrintSystemProperties("    vbroker.* flags", "vbroker.");
        prettyPrintSystemProperties("    org.omg.* flags", "");

        // The class path is split on File.pathSeparator, so each entry is printed on its own
        // aligned line.
        StringTokenizer tk = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
        prettyPrint("    java class path", tk);
        Global._out.println("=====================");
    }

    /**
     * Shuts the container down:
     *
     *  1. Undeploy all modules.
     *  2. Shutdown all services.
     *  3. Deactivate the management objects and clean up.
     */
    public void shutdownContainer() throws Exception {

        Global._out.println("Container [" + _serverName + "] shutdown in process...");

        // Undeploy all the modules.
        //
        Global._out.println("Unloading all modules..");
        // The keys are copied into a new list first, because undeployModule removes entries from
        // _deployedContextList. Iterating the copy keeps the table from changing under its own
        // enumeration.
        Iterator keysIt = findAllDeployedModuleKeys().iterator();
        // One set of default policies is shared by every module undeployed during shutdown.
        DeploymentPolicies policies = new DeploymentPolicies();
        Vector problems = new Vector();
        while (keysIt.hasNext()) {
            problems.addAll(undeployModule((ModuleKey) keysIt.next(), policies));
        }
        // Problems are logged only after every module has been attempted, so one failing module
        // does not stop the others from being undeployed.
        for (int i = 0; i < problems.size(); ++i) {
            Global.log((Throwable) problems.get(i));
        }

        //
        // Shutdown all language independent services.
        //
        Global._out.println("Shutting down all services...");
        // Services are shut down only after every module has been undeployed.
        _services.shutdownAllServices();

        // drop the monitor
        if (_monitorActive) {
            // Clearing the flag makes getMonitorProperties return empty properties from here on.
            _monitor = null;
            _monitorActive = false;
        }
        // deactivate the Manager object in the management POA
        if (_managerActive) {
            // Uses the same service-name bytes as the object id given at activation in run(...),
            // so the same Manager is removed.
            POAUtils.deactivate(
                POAUtils.getManagementPersistentPoa(),
                _services.serviceName(Services.MGR).getBytes());
            _managerActive = false;
        }
        Global.shutdownInProgress();

        // Properties here is the package's own com.mivotro.ejb.Properties, because
        // java.util.Properties is always written out in full. It is cleared last, so any step that
        // reads properties must come before this line.
        BaseUtils.shutdown();
        Properties.clear();
    }

    /**
     * @return the deployed module with the given key, or null if it is not deployed.
     */
    public IModule findDeployedModuleByKey(ModuleKey mkey) {
        // Returns null both for an unknown key and, by this expression, for a context without a
        // module.
        DeploymentContext ctx = (DeploymentContext) _deployedContextList.get(mkey);
        return ctx != null ? ctx.getModule() : null;
    }

    /**
     * @return the list of all deployed modules.
     */
    public Collection findAllDeployedModules() {
        // Builds a new list on each call, so callers may change it without touching the deployment
        // table; the module objects themselves are shared.
        ArrayList resultList = new ArrayList();
        for (Iterator it = _deployedContextList.values().iterator(); it.hasNext();) {
            resultList.add(((DeploymentContext) it.next()).getModule());
        }
        return resultList;
    }

    /**
     * @return the list of the keys of all deployed modules.
     */
    public Collection findAllDeployedModuleKeys() {
        // Like findAllDeployedModules, this returns a new list. shutdownContainer relies on that
        // while undeployModule removes keys.
        ArrayList resultList = new ArrayList();
        Enumeration en = _deployedContextList.keys();
        while (en.hasMoreElements()) {
            resultList.add(en.nextElement());
        }
        return resultList;
    }

    /**
     * @return true if the module is already loaded in the 
     *     container or has been already deployed.
     */
    public boolean isDeployed(ModuleKey moduleKey) {
        return _deployedContextList.containsKey(moduleKey);
    }

    /**
     * Deploy EJBs from the specified module to this container. 
     * 
     * Examples:
     *    Vector exceptions = deployModule(earModule, new DeploymentPolicies())
     *    Vector exceptions = deployModule(ejbModule, new DeploymentPolicies())
     *    Vector exceptions = deployModule(jndiModule, new DeploymentPolicies())
     *
     * @param    module the module containg the EJBs to deploy of the following
     *        types: JAR file, EAR file, or "*.xml" file with jndi definitions.
     * @param    policies the policies applied to deployment.
     * @return the list of all throwables collected during deployment...
     */
    public Vector deployModule(IModule module, DeploymentPolicies policies) {
        Vector problems = new Vector();
        // A duplicate key returns at once with one DeploymentException. Returning before the
        // rollback step below keeps the module that is already deployed untouched.
        if (_deployedContextList.containsKey(module.getKey())) {
            problems.add(new DeploymentException(
                "Failed to deploy " + module.getKey() + ". The module is already " +
                    "deployed in this container."));
            return problems;
        }

        Global._out.println("Deploying " + module.getKey());
        // The context collects the beans, PM manager, JNDI submodule and post-deploy callbacks
        // that undeployment later walks.
        DeploymentContext ctx = new DeploymentContext(module);
        try {
            if (module instanceof EjbModule) {
                // The context enters the table before its contents are deployed. That way the
                // rollback through undeployModule finds a partial deployment.
                _deployedContextList.put(module.getKey(), ctx);
                problems.addAll(deployEjbModule((EjbModule) module, ctx, policies));
            } else if (module instanceof ApplicationModule) {
                _deployedContextList.put(module.getKey(), ctx);
                problems.addAll(deployEarModule((ApplicationModule) module, ctx, policies));
            } else if ((module instanceof JndiModule) && 
                (policies.deployJndiDefsModule)) {
                _deployedContextList.put(module.getKey(), ctx);
                problems.addAll(deployJndiDefsModule((JndiModule) module, ctx, policies));
            } else if (!policies.ignoreUnsupportedModule) {
                throw new DeploymentException(
                    "Failed to deploy " + module.getKey() + ". The module was not " +
                        "recognized as EAR, EJB jar or file with JNDI definitions.");
            } else {
                // With ignoreUnsupportedModule set, an unrecognized module yields an empty list
                // and leaves nothing registered.
                return problems;
            }
        } catch (Throwable thr) {
            // Catches Throwable, so Errors such as those raised by initPMEjbJarManager become
            // reported problems instead of escaping.
            problems.add(thr);
        }

        // set up EJB links and call postDeploy...
        try {
            // This should be done after all EJBs in the module are deployed!
            setupEjbRemoteLinks(ctx);
            // Runs after the links are set up, and even when earlier steps reported problems.
            // Callbacks include the MDB listeners registered in deployEnterpriseBean.
            ctx.callPostDeploy();
        } catch (Throwable thr) {
            problems.add(thr);
        }

        // Any problem, including one from linking or post-deploy, triggers a full undeployModule
        // of this key. The rollback's own problems are discarded; only the deployment problems are
        // returned.
        if (!problems.isEmpty()) {
            for (int i = 0; i < problems.size(); ++i) {
                Global.log((Throwable) problems.elementAt(i));
            }
            Global._out.println("Failed to deploy " + module.getKey());
            Global._out.println("Undoing effects of a partial deployment ...");
            undeployModule(module.getKey(), policies);
        }
        return problems;
    }

    protected Vector deployJndiDefsModule(JndiModule jndiMod, DeploymentContext ctx,
        DeploymentPolicies policies) {
        // ctx and policies are not read here. A null definitions object and any failure while
        // binding become entries in the returned vector instead of thrown exceptions.
        Vector problems = new Vector();
        try {
            IJndiDefinitions jndiDefs = jndiMod.getJndiDefinitions();
            if (jndiDefs == null) {
                throw new DeploymentException("Failed to recognize xml as a correct jndi " +
                    "definitions.Please run verifier for more details.");
            }

            Deployer deployer = new Deployer(jndiDefs);
            // Binds every JNDI definition from the XML through the serial Deployer.
            // undeployJndiDefsModule reverses this with unDeployAll.
            deployer.deployAll();
        } catch (Throwable thr) {
            problems.add(thr);
        }

        return problems;
    }

    protected Vector deployEjbModule(EjbModule ejbMod, DeploymentContext ctx,
        DeploymentPolicies policies) {
        // A missing ejb-jar descriptor becomes a problem before any bean is touched.
        Vector problems = new Vector();
        try {
            if (ejbMod.getEjbJar() == null) {
                throw new DeploymentException("Failed to read ejb deployment descriptor. Please run " +
                    "verifier for more details.");
            }
            JarDescriptor jardesc = new JarDescriptor(ejbMod);
            // The PM jar manager is stored in the context before any bean is deployed. CMP 2.x
            // entity beans read it back in deployEnterpriseBean, and undeployAllBeans closes it.
            ctx.setPMJarManager(initPMEjbJarManager(ejbMod));
            Enumeration en = jardesc.getEjbDescriptors().elements();
            // Beans deploy in descriptor order. The first exception ends the loop, and beans
            // already recorded stay in the context so rollback undeploys them.
            while (en.hasMoreElements()) {
                EjbDescriptor ejbdesc = (EjbDescriptor) en.nextElement();
                deployEnterpriseBean(ctx, ejbdesc, jardesc);
            }
        } catch (Throwable thr) {
            problems.add(thr);
        }
        return problems;
    }

    protected Vector deployEarModule(ApplicationModule appMod, DeploymentContext ctx,
        DeploymentPolicies policies) {
        Vector problems = new Vector();
        try {
            // A missing application descriptor becomes a problem before any submodule is deployed.
            if (appMod.getApplication() == null) {
                throw new DeploymentException("Failed to read application deployment descriptor. " +
                    "Please run verifier for more details.");
            }

            // deploy jndi definition module if any
            if (policies.deployJndiDefsModule) {
                // The JNDI-definitions submodule is located by the XML path of its DTD descriptor
                // entry. It is handled before any jar.
                IModule just = ((AbstractModule) appMod).findSubModuleByURI(
                    DescriptorList.DTD_JNDI_BOR_1_2.getXmlPath());
                if (just != null) {
                    // A submodule at that path that is not a JndiModule is rejected, which stops
                    // the whole EAR deployment.
                    if (!(just instanceof JndiModule)) {
                        throw new DeploymentException("Failed to load " + just.getKey() + ". " +
                            "The module could not be recognized as xml with jndi definitions.");
                    }
                    // Stored in the context so undeployEarModule can undeploy it. Its problems are
                    // collected, but the jars below are still deployed.
                    ctx.setJndiModule((JndiModule) just);
                    problems.addAll(deployJndiDefsModule((JndiModule) just, ctx, policies));
                }
            }

            // deploy ejb modules (jar files) if any.
            IModule[] modules = ((AbstractModule) appMod).getSubModules();
            // Non-EJB submodules are skipped. The first jar that reports problems ends the loop,
            // and later jars are not deployed.
            for (int i = 0; i < modules.length; ++i) {
                if (modules[i] instanceof EjbModule) {
                    Vector submodProblems = deployEjbModule((EjbModule) modules[i], ctx, policies);
                    if (!submodProblems.isEmpty()) {
                        problems.addAll(submodProblems);
                        return problems;
                    }
                }
            }
        } catch (Throwable thr) {
            problems.add(thr);
        }
        return problems;
    }

    protected void deployEnterpriseBean(DeploymentContext ctx, EjbDescriptor ejbdesc,
        JarDescriptor jarDescriptor) throws Exception {
        // Records the bean in the context first, so that a failure at any later step still leaves
        // a record for rollback.
        registerBeanDeployment(ctx, ejbdesc);

        if (ejbdesc.isMDB()) {
            // The listener is deployed now but also registered as a post-deploy callback, which
            // deployModule calls after EJB links are set up.
            MDBListener mdb = MDBListenerFactory.create((MDBDescriptor) ejbdesc);
            mdb.deploy();
            ctx.registerPostDeployCallback(mdb);

        } else {
            EJBHome h;
            String containerName = _serverName;
            // The home class follows the descriptor kind. Only the stateful home also receives the
            // session-storage service name.
            if (ejbdesc.isStatelessSession()) {
                h = new StatelessSessionHome(ejbdesc.getSessionDescriptor(), containerName);
            } else if (ejbdesc.isStatefulSession()) {
                String sdsSvc = _services.serviceName(Services.JSS);
                h = new StatefulSessionHome(ejbdesc.getSessionDescriptor(), sdsSvc, containerName);
            } else if (ejbdesc.isEntity()) {
                // attach the PM entity manager to CMP 2.x entity beans
                if (ejbdesc instanceof CMP2EntityDescriptor) {
                    // Requires deployEjbModule to have stored the PM jar manager in ctx. The
                    // entity manager must be on the descriptor before EntityHome is constructed.
                    registerCMPHooksInJndi(ctx.getPMJarManager(), (CMP2EntityDescriptor) ejbdesc);
                }
                h = new EntityHome(ejbdesc.getEntityDescriptor(), containerName);
            } else {
                // The descriptor is already recorded at this point, so rollback still visits a
                // bean rejected here.
                throw new DeploymentException("Deployment descriptor must be either session, entity or mdb: " +
                    ejbdesc.getClass());
            }

            Name remoteName = ejbdesc.getHomeName();
            Name localName = ejbdesc.getLocalHomeName();
            // The same home object is stored under both names. undeployEnterpriseBean relies on
            // this when it checks that both removed homes are one object.
            if (remoteName != null) {
                Global.setHome(remoteName.toString(), h);
            }
            if (localName != null) {
                Global.setLocalHome(localName.toString(), h);
            }
            // need to create subcontexts if they are missing...
            // in order to create home refs in JNDI for POAs and SIDL objects
            registerRemoteHomesInJndi(h, ejbdesc);
        }

        // Data sources and the bean's JNDI environment are registered for message-driven beans as
        // well as for beans with homes.
        registerJdbc1DataSourcesInJndi(jarDescriptor, ejbdesc);
        registerInJndi(ejbdesc);
    }

    private void registerBeanDeployment(DeploymentContext ctx, EjbDescriptor ejbdesc)
      throws DeploymentException {
        // MDBs skip all name checks. Other beans must not reuse a remote or local home name
        // already held anywhere in this container, and must define at least one of the two.
        if (!ejbdesc.isMDB()) {
            Name remoteName = ejbdesc.getHomeName();
            Name localName = ejbdesc.getLocalHomeName();

            // A bean rejected here throws before it is recorded, so rollback does not try to
            // remove the other bean's home.
            if ((remoteName != null) && (Global.getHome(remoteName.toString()) != null)) {
                throw new DeploymentException("Failed to load bean: " + ejbdesc.getEJBName() + ". " +
                    "Attempt to load a duplicate bean-home-name, which already exists " +
                    "in this Container" + remoteName.toString());
            }

            if ((localName != null) && (Global.getLocalHome(localName.toString()) != null)) {
                throw new DeploymentException("Failed to load bean: " + ejbdesc.getEJBName() + ". " +
                    "Attempt to load a duplicate bean-local-home-name, which already exists " +
                    "in this Container" + localName.toString());
            }
            if ((localName == null) && (remoteName == null)) {
                throw new DeploymentException("Failed to load bean: " + ejbdesc.getEJBName() + ". " +
                    "The bean's proprietary deployment descriptor defines " + "niether bean-home-name " +
                    "nor bean-local-home-name elements.");
            }
        }
        // It is important to add the ejbdesc at this point for purposes of correct undeployment.
        // If the deployment fails the partial deployment is undeployed anyway. If deployment
        // succeeds the ejbdesc will be used during the undeployment...
        ctx.getDeployedBeanList().add(ejbdesc);
    }

    /**
     * Register the remote EJBHome reference in all configured Naming services.
     */
    private void registerRemoteHomesInJndi(EJBHome home, EjbDescriptor ejbdesc)
      throws Exception {
        // Pairs up to two objects with their names by index: the EJB home under the bean's home
        // name, and, when a SIDL state exists, its home under its own name. Null objects are
        // skipped.
        State sidlState = home.getSidlState();
        org.omg.CORBA.Object[] objs = new org.omg.CORBA.Object[] {
            (org.omg.CORBA.Object) home.getEJBHome(),
            (sidlState == null) ? null : sidlState.home
        };
        Name[] names = new Name[] {
            ejbdesc.getHomeName(),
            (sidlState == null) ? null : sidlState.name
        };

        // An InitialContext with the default environment, so the bindings go to the configured
        // naming service.
        Context vbCtx = new InitialContext();
        for (int i = 0; i < objs.length; ++i) {
            if (objs[i] != null) {
                CompositeName subContextName = new CompositeName();
                // Every component except the last must be a subcontext. For "a/b/Home" the loop
                // checks "a" and then "a/b", creating whichever is missing, and the rebind below
                // binds the full name.
                for (int k = 0; k < names[i].size() - 1; ++k) {
                    // add subcontexts if needed...
                    subContextName.add(names[i].get(k));
                    try {
                        Object resolved = vbCtx.lookup(subContextName);
                        // A non-context object already bound at an intermediate name ends
                        // deployment, because nothing can be bound beneath it.
                        if (!(resolved instanceof Context)) {
                            throw new DeploymentException("The subcontext or name \"" +
                                subContextName + "\" is already bound in the JNDI namespace.");
                        }
                    } catch (NameNotFoundException e) {
                        vbCtx.createSubcontext(subContextName);
                    } catch (org.omg.CORBA.OBJECT_NOT_EXIST ex) {
                        // A binding whose CORBA object no longer exists is removed and replaced
                        // with a fresh subcontext.
                        vbCtx.unbind(subContextName);
                        vbCtx.createSubcontext(subContextName);
                    }
                }
                // rebind replaces any existing binding at the full name instead of failing on it.
                vbCtx.rebind(names[i], objs[i]);
            }
        }
    }

    // Set up references from one EJB to another.
    private void setupEjbRemoteLinks(DeploymentContext ctx) throws Exception {
        // Runs once per module after all of its beans are deployed. Link targets are looked up in
        // Global's home table, so they must already be deployed, in this module or an earlier one.
        if (Global.xmlDebug)
            System.out.println("*xml* Registering EJB Links in JNDI");

        ArrayList beans = ctx.getDeployedBeanList();
        for (int i = 0; i < beans.size(); i++) {
            EjbDescriptor desc = (EjbDescriptor) beans.get(i);
            try {
                // Set the thread local to the bean whose references are linked.
                Utils.setEjbThreadLocal(desc.getUniqueBeanId());

                // The root context is fetched after the thread local is set, so the java:comp/env
                // name below resolves for this bean.
                Context root = com.mivotro.j2ee.utils.JndiUtils.getNamingRootContext();
                Iterator itor = desc.getEjbReferences().iterator();
                while (itor.hasNext()) {
                    IEjbRefCommon ref = (IEjbRef) itor.next();
                    String link = ref.getEjbLink();
                    // Only references with a non-empty ejb-link are aliased; other references are
                    // left alone.
                    if ((link != null) && !link.equals("")) {
                        // findJndiNameOfLink resolves the link to the target's home name, which is
                        // the key Global.setHome used in deployEnterpriseBean.
                        EJBHome home = Global.getHome(ref.findJndiNameOfLink());
                        javax.ejb.EJBHome ejbhome = home.getEJBHome();
                        if (ejbhome == null) {
                            throw new DeploymentException("The ejb-ref-name \"" + ref.getEjbRefName() + "\" is invalid ejb reference.");
                        }
                        // For reference name "ejb/Cart" the home is aliased at
                        // "java:comp/env/ejb/Cart" in this bean's environment.
                        JndiUtils.aliasEjbLinkObjectInJndi(root,
                            "java:comp/env/" + ref.getEjbRefName(), ejbhome);
                    }
                }
            } finally {
                // Now we are done setting the thread local so unset it
                Utils.setEjbThreadLocal(null);
            }
        }
    }

    /**
     * The thread local is cleared in the finally block even when registration throws, so later
     * work on the same thread does not run under this bean's identity.
     */
    public static void registerInJndi(EjbDescriptor ejbDesc)
      throws Exception {
        try {
            // The thread local must name the bean while it is registered.
            Utils.setEjbThreadLocal(ejbDesc.getUniqueBeanId());
            JndiUtils.registerInJndi(ejbDesc.getBean());
        } finally {
            Utils.setEjbThreadLocal(null);
        }
    }

    private static void registerJdbc1DataSourcesInJndi(JarDescriptor jarDescriptor, EjbDescriptor ejbDesc) throws Exception {
        try {
            // The java context is writable only during this method. The finally block always makes
            // it read-only again, whatever mode it had before.
            javaContext.setReadyOnlyMode(false);
            Utils.setEjbThreadLocal(ejbDesc.getUniqueBeanId());
            // Every data source of the jar is bound into each bean's environment, because this
            // method runs once per bean under that bean's thread local.
            Vector ds = jarDescriptor.getDataSources();
            Context root = com.mivotro.j2ee.utils.JndiUtils.getNamingRootContext();
            for (int i = 0; i < ds.size(); i++) {
                DataSource ref = (MivotroDataSource) ds.elementAt(i);
                if (Global.xmlDebug)
                    System.out.println("Deploying datasource: " + ref.getJndiName());
                // For "jdbc/sub/Orders" the loop finds or creates "jdbc" and then "sub" under
                // java:comp/env/, and the rebind binds "Orders" there, replacing any earlier
                // binding.
                Name name = new CompositeName(ref.getJndiName());
                int size = name.size();
                // the last element in the name is the atom key.
                // the others are nested subcontexts if not already created.
                Context subCtx = (Context) root.lookup("java:comp/env/");
                for (int j = 0; j < size - 1; ++j) {
                    try {
                        subCtx = (Context) subCtx.lookup(name.get(j));
                    } catch (NameNotFoundException nnfe) {
                        subCtx = subCtx.createSubcontext(name.get(j));
                    }
                }
                subCtx.rebind(name.get(size - 1), ref);
            }
        } finally {
            Utils.setEjbThreadLocal(null);
            javaContext.setReadyOnlyMode(true);
        }
    }

    /**
     * Loads the PM implementation by class name. Each reflective failure becomes a
     * java.lang.Error, which deployModule's Throwable catch turns into a reported problem.
     */
    private EjbJarManager initPMEjbJarManager(EjbModule ejbMod) {
        EjbJarManager manager;
        try {
            Class managerClass = Class.forName("com.borland.ejb.pm.EjbJarManager");
            manager = (EjbJarManager) managerClass.newInstance();
        } catch (ClassNotFoundException e) {
            throw new java.lang.Error("Verifier!: Could not find PM's implementation class for EjbJarManager SPI" + e);
        } catch (InstantiationException i) {
            throw new java.lang.Error("Could not instantiate PM's implementation class for EjbJarManager SPI" + i);
        } catch (IllegalAccessException ia) {
            throw new java.lang.Error("Could not instantiate PM's implementation class for EjbJarManager SPI" + ia);
        } catch (ClassCastException c) {
            throw new java.lang.Error("PM's implementation class for EjbJarManager SPI cannot be cast to right type" + c);
        }
        // The module and transaction callback are set before init(), which runs last.
        manager.setEjbModule(ejbMod);
        manager.setTxContextCallback(Global.getTxContextCallback());
        manager.init();
        return manager;
    }

    /**
     * Binds nothing in JNDI. It asks the manager for the entity manager by EJB name and stores it
     * on the descriptor for EntityHome.
     */
    private void registerCMPHooksInJndi(
        EjbJarManager manager, CMP2EntityDescriptor ejbdesc) throws javax.naming.NamingException {
        ejbdesc.setEntityManager(manager.getRequiredEntityManager(ejbdesc.getEJBName()));
    }

    private void unregisterInJndi(EjbDescriptor ejbDesc) throws NamingException {
        if (Global.xmlDebug)
            System.out.println("Unregistering the beans context - " + ejbDesc.getUniqueBeanId());

        // Unlike the register methods, which reset the thread local to null, this saves and
        // restores the caller's value.
        Object prevEjb = Utils.getEjbThreadLocal();
        try {
            // clear the thread local while unregistering
            Utils.setEjbThreadLocal(null);
            JndiUtils.unregisterInJndi(ejbDesc.getUniqueBeanId());
        } finally {
            Utils.setEjbThreadLocal(prevEjb);
        }
    }

    /**
     * Undeploy previously deployed EJBs. 
     * 
     * Examples:
     *    Vector exceptions = undeployModule(earModule, new DeploymentPolicies())
     *    Vector exceptions = undeployModule(ejbModule, new DeploymentPolicies())
     *    Vector exceptions = undeployModule(jndiModule, new DeploymentPolicies())
     *
     * @param    moduleKey the key of the module to be undeployed. 
     * @param    policies the policies applied to undeployment.
     * @return the list of all throwables collected during undeployment...
     */
    public Vector undeployModule(ModuleKey moduleKey, DeploymentPolicies policies) {
        Vector problems = new Vector();

        // Every failure, including a missing module, ends up in the returned vector; nothing is
        // thrown to the caller.
        try {
            // Get the module that we are undeploying.
            //
            DeploymentContext ctx = (DeploymentContext) _deployedContextList.get(moduleKey);
            // With ignoreNotDeployedModule set, an unknown key returns an empty list; otherwise it
            // is reported as a problem.
            if (ctx == null) {
                if (policies.ignoreNotDeployedModule) {
                    return problems;
                }
                throw new DeploymentException("Failed to undeploy " + moduleKey + ". " +
                    "The module was not deployed before.");
            }
            IModule module = ctx.getModule();

            try {
                if (module instanceof JndiModule) {
                    problems.addAll(undeployJndiDefsModule((JndiModule) ctx.getModule(), ctx));
                } else if (module instanceof EjbModule) {
                    // Failures collected in this logger are not copied into the returned vector.
                    // Only exceptions thrown out of undeployAllBeans reach it, through the outer
                    // catch.
                    ExceptionLogger exLogger = new ExceptionLogger(false);
                    undeployAllBeans(ctx, exLogger);
                } else if (module instanceof ApplicationModule) {
                    problems.addAll(undeployEarModule(ctx));
                } else {
                    throw new DeploymentException("Failed to undeploy " + module.getKey() + ". " +
                        "The module is of unsupported type.");
                }
            } finally {
                // Runs even when undeployment threw, so a module found in the table always leaves
                // it. The entry is removed by the module's own key.
                _deployedContextList.remove(module.getKey());
                // Module cleanup happens only under this policy; unload(String) sets it and the
                // default-policy callers leave the policy at its default.
                if (policies.cleanupModuleOnUndeploy) {
                    module.cleanup();
                }
            }
        } catch (Throwable thr) {
            // Unexpected exceptions that escaped undeployment of beans.
            // 
            problems.add(thr);
        }
        return problems;
    }

    protected Vector undeployJndiDefsModule(JndiModule jndiMod, DeploymentContext ctx) {
        Vector problems = new Vector();
        // Catches Exception only, so an Error raised while unbinding propagates to
        // undeployModule's Throwable catch.
        try {
            IJndiDefinitions jndiDefs = jndiMod.getJndiDefinitions();
            Deployer deployer = new Deployer(jndiDefs);
            deployer.unDeployAll();
        } catch (Exception ex) {
            problems.add(ex);
        }
        return problems;
    }

    protected Vector undeployEarModule(DeploymentContext ctx) {
        Vector problems = new Vector();
        try {
            // undeploy all beans
            ExceptionLogger exLogger = new ExceptionLogger(false);
            // Beans are undeployed before the JNDI definitions that were deployed ahead of them.
            undeployAllBeans(ctx, exLogger);

            // undeploy jndi definition file
            if (ctx.getJndiModule() != null) {
                // The problems returned by this call are discarded.
                undeployJndiDefsModule(ctx.getJndiModule(), ctx);
            }
        } catch (Exception ex) {
            problems.add(ex);
        }
        return problems;
    }

    protected void undeployAllBeans(DeploymentContext ctx, ExceptionLogger exLogger) throws Exception {
        // Visits every recorded bean in recording order, including beans whose deployment stopped
        // partway.
        Iterator itor = ctx.getDeployedBeanList().iterator();
        while (itor.hasNext()) {
            undeployEnterpriseBean((EjbDescriptor) itor.next(), exLogger);
        }

        // Finally close the resources used by the pm
        EjbJarManager pmJarManager = ctx.getPMJarManager();
        // Null when the module failed before a PM manager was created. The manager is closed only
        // after the bean loop has finished.
        if (pmJarManager != null) {
            pmJarManager.close();
        }
    }

    protected void undeployEnterpriseBean(EjbDescriptor ejbdesc, ExceptionLogger exLogger) throws Exception {
        ArrayList undeploymentExceptions = new ArrayList();

        if (ejbdesc.isMDB()) {
            // Removing from the factory returns null when the listener was never created.
            MDBListener mdb = MDBListenerFactory.remove((MDBDescriptor) ejbdesc);
            // null when the deployment failed before the listener was made
            if (mdb != null)
                mdb.undeploy(exLogger);

        } else {
            EJBHome remHome = null;
            EJBHome localHome = null;
            EJBHome ejbHome = null;

            // Homes are removed from Global's tables by name, which frees the names for a later
            // deployment. When the bean has both views, ejbHome ends up holding the local home.
            if (ejbdesc.isRemote()) {
                String name = ejbdesc.getHomeName().toString();
                Global._out.println("    The remote home name is       : " + name);
                remHome = (EJBHome) Global._homes.remove(name);
                ejbHome = remHome;
            }

            if (ejbdesc.isLocal()) {
                String name = ejbdesc.getLocalHomeName().toString();
                Global._out.println("    The local home name is       : " + name);
                localHome = (EJBHome) Global._localHomes.remove(name);
                ejbHome = localHome;
            }

            // A bean is recorded before its home is made, so a deployment that failed in between
            // leaves no home to undeploy
            if ((remHome != null) && (localHome != null) && (remHome != localHome)) {
                // Sanity check - local and remote home refer to the same one
                throw new java.lang.Error("Internal Error: remote and local homes not resolving to same EJBHome impl");
            }

            // Null when deployment failed after the bean was recorded but before its home was
            // stored.
            if (ejbHome != null)
                ejbHome.undeploy(exLogger);
        }

        try {
            // JNDI cleanup runs for every bean kind. A naming failure is recorded in the logger
            // instead of stopping the undeployment of other beans.
            unregisterInJndi(ejbdesc);
        } catch (NamingException e) {
            exLogger.add(e);
        }
    }

    ////////////////////////////////////////////////////////////////////
    // Implement Lifecycle
    public static Lifecycle getLifecycle() {
        return getContainerSingleton();
    }

    public synchronized void run(HashMap cmdLineProperties) throws InstantiationException {
        // A second call after a successful start returns without doing anything.
        if (_lifecycleStatus == 1)
            return;
        _lifecycleStatus = 0;
        try {
            // Uses the map entries "cmd.props", "cmd.stdout" and "cmd.stderr"; missing writers
            // fall back to the process streams. Status 1 is set only after run(...) returns,
            // which, without "ejb.no_sleep", happens after the ORB loop ends.
            run((java.util.Properties) cmdLineProperties.get("cmd.props"),
                (PrintWriter) cmdLineProperties.get("cmd.stdout"),
                (PrintWriter) cmdLineProperties.get("cmd.stderr"));
            _lifecycleStatus = 1;
        } catch (Throwable e) {
            _lifecycleStatus = 6;
            if (Global.debug) {
                e.printStackTrace(Global._err);
            }

            // The caller sees only the message text. The stack trace is printed only when
            // Global.debug is set.
            throw new InstantiationException(e.toString());
        }
    }

    public synchronized void shutdown() {
        // Only a successfully started container shuts down; other states return at once.
        if (_lifecycleStatus != 1)
            return;

        _lifecycleStatus = 2;
        try {
            shutdownContainer();
            _lifecycleStatus = 3;
        } catch (Throwable e) {
            // A failure during shutdown is swallowed and shows only through getState.
            _lifecycleStatus = 7;
        }
    }

    public int getState() {
        return _lifecycleStatus;
    }

    public void resume() {
        throw new UnsupportedOperationException();
    }

    public void suspend() {
        throw new UnsupportedOperationException();
    }

    ////////////////////////////////////////////////////////////////////
    // Implement ModuleLoader
    public static ModuleLoader getModuleLoader() {
        return getContainerSingleton();
    }

    public synchronized void load(IModule ejbModule) throws DeploymentException {
        // Uses default policies. deployModule has already rolled back a failed deployment before
        // the failures are printed here.
        Vector failures = deployModule(ejbModule, new DeploymentPolicies());
        if ((failures != null) && (failures.size() > 0)) {
            for (int i = 0; i < failures.size(); ++i)
                Global._err.println(failures.get(i).toString());
            throw new DeploymentException("Failed to deploy the module. Please look at log for details...");
        }
    }

    public synchronized void unload(Object moduleKey) throws DeploymentException {
        // Undeploys with default policies; every failure is printed, then one summary exception is
        // thrown.
        Vector failures = undeployModule((ModuleKey) moduleKey, new DeploymentPolicies());
        if ((failures != null) && (failures.size() > 0)) {
            for (int i = 0; i < failures.size(); ++i)
                Global._err.println(failures.get(i).toString());
            throw new DeploymentException("Failed to undeploy the module. Please look at log for details...");
        }
    }

    public synchronized void reload(IModule ejbModule) throws DeploymentException {
        // If unload throws, load is not attempted and the module stays undeployed.
        unload(ejbModule.getKey());
        load(ejbModule);
    }

    public Set keySet() {
        // Hashtable's key view is backed by the table, so it changes as modules are deployed and
        // undeployed.
        return _deployedContextList.keySet();
    }

    public boolean isLoaded(Object moduleKey) {
        return _deployedContextList.containsKey(moduleKey);
    }

    ////////////////////////////////////////////////////////////////////
    // Implement Monitor
    public static Monitor getMonitor() {
        return getContainerSingleton();
    }

    public java.util.Properties getMonitorProperties(String node) {
        if (_monitorActive) {
            // Delegates to the EjbMonitor created at the end of run(...).
            return _monitor.getMonitorProperties(node);
        } else {
            return new java.util.Properties();
        }
    }

    ////////////////////////////////////////////////////////////////////

    // Load and deploy the modules named in a path-separated list of files.
    public Vector load(String stringOfFileNames) {
        Vector problems = new Vector();

        // Create module objects...
        Iterator fileIterator = string2vector(stringOfFileNames).iterator();
        Vector modules = new Vector();
        while (fileIterator.hasNext()) {
            String thisFile = (String) fileIterator.next();
            try {
                thisFile = FileUtil.getCanonicalForm(thisFile);
                HashMap config = new HashMap();
                // Each module is configured from container properties, with the defaults given
                // here when a property is unset.
                config.put("container.classloader.policy",
                    Properties.getProperty("ejb.classload_policy", "per_module"));
                config.put("container.verify.on.load",
                    Properties.getProperty("ejb.xml_verification", "false"));
                config.put("container.use.validating.parser",
                    Properties.getProperty("ejb.xml_validation", "true"));
                config.put("container.auto.expand.archives",
                    Properties.getProperty("ejb.module_expand", "false"));
                config.put("container.run.off.memory.cache",
                    Properties.getProperty("ejb.module_preload", "false"));
                config.put("container.system.classload.first",
                    Properties.getProperty("ejb.system_classpath_first", "false"));
                StandaloneEjbContainerBlueprint cfg = new StandaloneEjbContainerBlueprint(config);
                IModule module = null;
                // A ".xml" name, in any letter case, is opened as a JndiModule; for other files
                // the factory picks the module type.
                if (thisFile.toLowerCase().endsWith(".xml"))
                    module = ModuleFactory.create(thisFile,
                        (jndiModuleClass == null) ?
                            (jndiModuleClass = classForName("com.borland.enterprise.module.JndiModule")) : jndiModuleClass,
                        cfg);
                else
                    module = ModuleFactory.create(thisFile, cfg);
                // A null module is turned into an exception so the catch below handles it like any
                // other load failure.
                if (module == null) {
                    throw new DeploymentException("Failed to load module: " + thisFile);
                }
                modules.add(module);
            } catch (Throwable thr) {
                Global.log("Failed to load module: " + thisFile, thr);
                problems.addElement(thr);
                return problems;
            }
        }

        DeploymentPolicies policies = new DeploymentPolicies();
        // Unrecognized modules are reported instead of skipped, and JNDI-definitions files are
        // deployed.
        policies.ignoreUnsupportedModule = false;
        policies.deployJndiDefsModule = true;
        for (int i = 0; i < modules.size(); ++i) {
            Vector deploymentProblems = deployModule((IModule) modules.elementAt(i), policies);
            problems.addAll(deploymentProblems);
        }

        return problems;
    }

    public Vector unload(String stringOfFileNames) {
        Vector problems = new Vector();
        Iterator fileIterator = string2vector(stringOfFileNames).iterator();
        while (fileIterator.hasNext()) {
            String thisFile = (String) fileIterator.next();
            // Each file's key is derived from its name. An unknown module is reported, and
            // undeployed modules are cleaned up.
            DeploymentPolicies policies = new DeploymentPolicies();
            policies.ignoreNotDeployedModule = false;
            policies.cleanupModuleOnUndeploy = true;
            problems.addAll(
                undeployModule(ModuleKey.createFromFileName(thisFile), policies));
        }
        return problems;
    }

    // Makes a vector of path-separator separated Strings.
    private static Vector string2vector(String input) {
        Vector result = new Vector();
        // StringTokenizer skips empty tokens, so "a.jar:b.ear:" on a ':' system yields "a.jar" and
        // "b.ear". The trailing separator left by run(String[]) is therefore harmless.
        StringTokenizer st = new StringTokenizer(input, System.getProperty("path.separator"));
        while (st.hasMoreTokens()) {
            result.addElement(st.nextToken());
        }
        return result;
    }

    /**
     * Prints the command syntax and exits with status 1, so callers never continue after it.
     */
    private static void usage() {
        String cmdName = (containerClass == null) ?
            (containerClass = classForName("com.mivotro.ejb.Container")).getName() :
            containerClass.getName();

        System.err.println("Usage: vbj " + cmdName + " " +
            "<server-name>\n" +
            "\t[{<ejb-jar-file>|<ear-file>|jndi_definitions.xml}...]\n" +
            "" + "\n" +
            "  -jts   Start a local Java CosTransactions Service\n" +
            "  -jns   Start a local Java CosNaming Service (for JNDI support)\n" +
            "  -jss   Start a local Java Session-Storage Service\n" +
            "  -jdb   Start a local Java Database\n" +
            "  -sidl  Run colocated Simplified IDL (SIDL) servers\n" + "\n");
        System.exit(1);
    }

    public void run(String[] args) throws Exception {
        // Without at least the server-name argument, usage() ends the process.
        if (args.length < 1)
            usage();

        // Default properties
        java.util.Properties props = new java.util.Properties();
        props.put("", "");
        props.put("ejb.modules", "");
        props.put("", "false");
        props.put("", "false");
        props.put("", "false");
        props.put("", "false");
        props.put("", "false");

        String pathSeparator = System.getProperty("path.separator");

        // Parse arguments
        props.put("", args[0]);
        // Each argument not starting with "-" is a module file, added to the list followed by the
        // path separator.
        StringBuffer ejbModulesBuf = new StringBuffer(props.getProperty("ejb.modules", ""));
        for (int i = 1; i < args.length; i++) {
            if (!args[i].startsWith("-")) {
                ejbModulesBuf.append(args[i]).append(pathSeparator);
            } else if (args[i].equals("")) {
                props.put("", "true");
            } else if (args[i].equals("")) {
                props.put("", "true");
            } else if (args[i].equals("")) {
                props.put("", "true");
            } else if (args[i].equals("")) {
                props.put("", "true");
            } else if (args[i].equals("")) {
                props.put("", "true");
            } else if (args[i].equals("-sidl")) {
                props.put("", "true");
            } else {
                // The exit status is the index of the rejected argument: an invalid args[2] exits
                // with 2.
                System.err.println("Invalid argument: " + args[i]);
                System.exit(i);
            }
        }

        props.put("ejb.modules", ejbModulesBuf.toString());

        // Null writers make run(...) fall back to the process streams.
        run(props, null, null);
    }

    public static void main(String[] args) throws Exception {
        try {
            // The temporary directory is prepared before the container is built.
            FileUtil.createSubDirectories(FileUtil.getSystemTempDir(), false);
            // Constructing the instance also makes it the shared singleton used by the static
            // getters.
            Container server = new Container();
            server.run(args);
        } catch (Throwable thr) {
            thr.printStackTrace(System.err);
            System.exit(1);
        }
        // Reached after run returns normally: after the ORB loop ends, or at once when
        // "ejb.no_sleep" is set.
        System.exit(0);
    } //main 
    
    /**
     * Cached Class objects, filled lazily through classForName where they are used.
     */
    static Class containerClass;
    static Class jndiModuleClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy lookups
     * above can appear inside expressions.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException x) {
	    throw new NoClassDefFoundError(x.getMessage());
	}
    }

    /**
     * The static initializer on the next line passes this field to Version.checkLicense when the
     * class is initialized, before any instance or static getter is used.
     */
    public static final String _evalStampString = "";
    static { com.mivotro.vbroker.util.Version.checkLicense(_evalStampString);}

} // class Container
