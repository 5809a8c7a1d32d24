/*
 * Runs the JNDI naming service inside a partition as one shared instance that serves both as its
 * Lifecycle and as its ModuleLoader. run reads the output streams and properties from the service
 * environment and builds the naming factory on the ORB. load and unload deploy or remove JNDI
 * definitions through Deployer, for single JNDI modules or for the JNDI parts of application
 * modules. The modules that were deployed are kept in a Hashtable keyed by ModuleKey. shutdown
 * unloads every recorded module first and only then shuts the naming factory down. All state
 * changes go through synchronized methods on the one instance.
 */
package com.mivotro.j2ee.jndi;

import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.ModuleKey;
import com.borland.enterprise.server.partition.service.DeploymentException;
import com.borland.enterprise.server.partition.service.Lifecycle;
import com.borland.enterprise.server.partition.service.ModuleLoader;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.util.DescriptorList;
import com.mivotro.j2ee.jndi.serial.Deployer;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.CosNamingExt.NamingContextFactoryOperations;
import com.mivotro.vbroker.naming.FactoryBuilder;
import com.mivotro.vbroker.orb.ORB;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

public class JndiPartitionService implements Lifecycle, ModuleLoader {

    /**
     * volatile is needed by the double-checked locking in getJndiPartitionService, so other
     * threads never see a half-built instance.
     */
    private static volatile JndiPartitionService _jndiPartitionService = null;

    /**
     * run and shutdown both test for 1, which is set only after run succeeds; the other values
     * record the step reached or a failure.
     */
    private int _lifecycleStatus = 8;

    /**
     * Write to the process streams until run replaces both with the streams from the service
     * environment.
     */
    public static PrintWriter _out = new PrintWriter(System.out);

    public static PrintWriter _err = new PrintWriter(System.err, true);
    public static boolean _trace = false;
    private String _serviceName = null;
    private FactoryBuilder _jnsFactory = null;
    /**
     * Maps a ModuleKey to its top-level IModule, and only for modules that had at least one JNDI
     * part deployed.
     */
    private Hashtable _deployedModuleList = new Hashtable();

    public static JndiPartitionService getJndiPartitionService() {
        if (_jndiPartitionService == null) {
            // The lock is the Class object, which is loaded on first use. The second null check
            // inside the lock stops two threads from each creating an instance.
            synchronized ((jndiPartitionServiceClass == null) ? (
                          jndiPartitionServiceClass = loadClass("com.mivotro.j2ee.jndi.JndiPartitionService")
                                  ) : jndiPartitionServiceClass) {
                if (_jndiPartitionService == null) {
                    _jndiPartitionService = new JndiPartitionService();
                }
            }
        }
        return _jndiPartitionService;
    }

    public static Lifecycle getLifecycle() {
        return JndiPartitionService.getJndiPartitionService();
    }

    public synchronized void run(HashMap serviceEnv) throws InstantiationException {
        // Do nothing if already running
        if (_lifecycleStatus == 1)
            return;

        _lifecycleStatus = 0;

        try {

            // serviceEnv must supply cmd.stdout. Without it _out is null, the println below
            // throws, and run fails through the catch.
            _out = (PrintWriter)serviceEnv.get("cmd.stdout");
            _err = (PrintWriter)serviceEnv.get("cmd.stderr");
            _out.println("Initializing JNS");


            Properties props = (Properties)serviceEnv.get("cmd.props");

            if (props != null) {
                _serviceName = props.getProperty("jns.name");
                // Boolean.valueOf gives false for null or for any text other than "true" in any
                // case, so tracing is off when jns.trace is missing.
                _trace = Boolean.valueOf(props.getProperty("jns.trace")).booleanValue();
            }

            // get orb
            ORB orb = POAUtils.orb();

            // jns.name is passed to FactoryBuilder as a one-element argument array; without it the
            // arguments are null.
            if (_serviceName != null) {
                String[] cmdArgs = {_serviceName};
                _jnsFactory = new FactoryBuilder(cmdArgs, orb);
            } else {
                _jnsFactory = new FactoryBuilder(null, orb);
            }

            _lifecycleStatus = 1;
        } catch (Throwable t) {
            _lifecycleStatus = 6;
            t.printStackTrace(_err);
            throw new InstantiationException(t.toString());
        }
    }

    public synchronized void shutdown() {
        // Acts only on a running service. A second call, or a call before run, does nothing.
        if (_lifecycleStatus != 1)
            return;

        _lifecycleStatus = 2;

        try {
            // Definitions are removed while the naming factory is still up. A failure here skips
            // the factory shutdown.
            unloadAll();

            _out.println("Shutting down JNS");
            ((NamingContextFactoryOperations)_jnsFactory.getExtFactory()).shutdown();

            _lifecycleStatus = 3;
        } catch (Throwable t) {
            t.printStackTrace(_err);
            // The failure is printed and recorded as state 7 but not passed to the caller.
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

    public static ModuleLoader getModuleLoader() {
        return JndiPartitionService.getJndiPartitionService();
    }


    /**
     * A key already recorded is rejected. For an application module, the sub-module found at the
     * JNDI descriptor path is deployed first, then each JndiModule returned by getSubModules. A
     * module with no JNDI part is accepted without deploying or recording anything.
     */
    public synchronized void load(IModule module) throws DeploymentException {
        ModuleKey key = module.getKey();
        if (_deployedModuleList.containsKey(key)) {
            throw new DeploymentException("Failed to deploy "+key+". The module is already deployed.");
        } else {

            boolean moduleDeployed = false;
            // module could be an application module containing jndi modules
            if (module instanceof ApplicationModule) {
                ArrayList deployedSubModules = new ArrayList();
                IModule jndiSubModule = module
                    .findSubModuleByURI(DescriptorList.DTD_JNDI_BOR_1_2.getXmlPath());
                if (jndiSubModule != null) {
                    if (!(jndiSubModule instanceof JndiModule)) {
                        // This throws before anything of this module has been deployed.
                        throw new DeploymentException("Failed to load " + jndiSubModule.getKey() + ". "+
                                "The module could not be recognized as a xml file with jndi definitions.");
                    } else {
                        moduleDeployed = true;
                        deploySubModule((JndiModule)jndiSubModule, deployedSubModules);
                    }
                }

                IModule[] subModules = module.getSubModules();
                for (int i=0; i<subModules.length; i++) {
                    if (subModules[i] instanceof JndiModule) {
                        moduleDeployed = true;
                        deploySubModule((JndiModule)subModules[i], deployedSubModules);
                    }
                }
            } else if (module instanceof JndiModule) {
                moduleDeployed = true;
                deployJndiModule((JndiModule)module);
            }

            if (moduleDeployed) {
                _deployedModuleList.put(key, module);
            }
        }
    }


    /**
     * deployedSubModules holds only the siblings that deployed successfully, since a module is
     * added after its deploy returns. If A and B are deployed and C fails, C's partial work is
     * undone inside deployJndiModule, then B and A are undeployed in that order. Undo errors are
     * ignored and C's exception is rethrown.
     */
    private void deploySubModule(JndiModule module, ArrayList deployedSubModules) throws DeploymentException {
        try {
            deployJndiModule(module);
        } catch (DeploymentException de) {
            for (int i = deployedSubModules.size() - 1; i >= 0; i--) {
                try {
                    undeployJndiModule((JndiModule)deployedSubModules.get(i));
                } catch (Throwable t) {
                    // just ignore
                }
            }
            throw de;
        }
        deployedSubModules.add(module);
    }

    private void deployJndiModule(JndiModule module) throws DeploymentException {
        ModuleKey key = module.getKey();
        Deployer deployer = null;

        // If getJndiDefinitions or the Deployer constructor fails, deployer stays null and no undo
        // runs. Only a failure inside deployAll triggers one.
        try {
            IJndiDefinitions jndiDefinitions = module.getJndiDefinitions();
            deployer = new Deployer(jndiDefinitions);
            deployer.deployAll();

            _out.println("Successfully loaded jndi definitions \"" + key.toString() + "\"");
            return;
        } catch (Throwable t) {
            _err.print("Failed to load jndi definitions from \"" +
                key.toString() + "\" ");
            t.printStackTrace(_err);
            if (deployer != null) {
                try {
                    _out.println("Undoing effects of a partial deployment ...");
                    undeployJndiModule(module);
                } catch (Throwable t1) {
                    // just ignore
                }
            }

            // Every failure, whatever its type, reaches the caller as a DeploymentException; the
            // details go only to _err.
            throw new DeploymentException("Failed to deploy jndi definitions from " +
                " \"" + key + "\". Please look at the error log for details...");
        }
    }

    private void undeployJndiModule(JndiModule module) throws DeploymentException {
        try {
            IJndiDefinitions jndiDefinitions = module.getJndiDefinitions();
            // A fresh Deployer over the same definitions does the removal, so undo does not depend
            // on the Deployer used to deploy.
            Deployer deployer = new Deployer(jndiDefinitions);
            deployer.unDeployAll();
        } catch (Throwable t) {
            t.printStackTrace(_err);
            throw new DeploymentException("Failed to undeploy jndi definitions from \""+
                                            module.getKey()+
                                            "\". Please look at the error log for details...");
        }
    }

    /**
     * An unknown key returns quietly. JNDI parts are undeployed in the same order load used. Any
     * failure throws before the remove at the end, so the module stays recorded.
     */
    public synchronized void unload(Object key) throws DeploymentException {
        IModule module = (IModule)_deployedModuleList.get(key);

        if (module == null) {
            return; // Success, since the requested module is not deployed
        }

        if (module instanceof ApplicationModule) {
            IModule jndiSubModule = module
                    .findSubModuleByURI(DescriptorList.DTD_JNDI_BOR_1_2.getXmlPath());
            if (jndiSubModule != null) {
                if (!(jndiSubModule instanceof JndiModule)) {
                    throw new DeploymentException("Failed to load " + jndiSubModule.getKey() + ". "+
                            "The module could not be recognized as a xml file with jndi definitions.");
                } else {
                    undeployJndiModule((JndiModule)jndiSubModule);
                }
            }

            IModule[] subModules = module.getSubModules();
            for (int i=0; i<subModules.length; i++) {
                if (subModules[i] instanceof JndiModule) {
                    undeployJndiModule((JndiModule)subModules[i]);
                }
            }
        } else if (module instanceof JndiModule) {
            undeployJndiModule((JndiModule)module);
        }

        _deployedModuleList.remove(key);
    }

    /**
     * The first failing unload ends the loop and propagates; shutdown catches it.
     */
    private void unloadAll() throws DeploymentException {
        Enumeration e = _deployedModuleList.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            unload(key);
        }
    }

    /**
     * Java monitors are reentrant, so the synchronized unload and load can run inside this method.
     * If load fails, the old module stays unloaded.
     */
    public synchronized void reload(IModule module) throws DeploymentException {
        unload(module.getKey());
        load(module);
    }

    public Set keySet() {
        // Hashtable.keySet is a view backed by the table, so it changes as modules load and
        // unload.
        return _deployedModuleList.keySet();
    }

    public boolean isLoaded(Object module){
        // Hashtable.contains tests values, so this looks for a matching IModule object among the
        // recorded modules, not for a key.
        return _deployedModuleList.contains(module);
    }

    static Class jndiPartitionServiceClass;
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
