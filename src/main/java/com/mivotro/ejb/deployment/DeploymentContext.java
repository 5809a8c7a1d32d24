/*
 * Shared state for deploying one module: the deployed bean list, the persistence jar manager, a
 * JNDI module and a queue of post-deploy callbacks. callPostDeploy drains that queue.
 */
package com.mivotro.ejb.deployment;

import com.borland.ejb.pm.spi.EjbJarManager;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;

import java.util.ArrayList;
import java.util.Iterator;

public class DeploymentContext {
    private IModule _module;
    public DeploymentContext(IModule module) {
        super();
        _module = module;
    }

    public IModule getModule() { return _module; }

    private ArrayList _deployedBeanList   = new ArrayList();

    /**
     * Returns the live list, not a copy, so callers add deployed beans to it directly.
     */
    public ArrayList getDeployedBeanList() {
        return _deployedBeanList;
    }

    private EjbJarManager _pmJarManager;

    public void setPMJarManager(EjbJarManager pmJarManager) {
        _pmJarManager = pmJarManager;
    }

    public EjbJarManager getPMJarManager() {
        return _pmJarManager;
    }

    private JndiModule _jndiModule = null;

    /**
     * Stores a single JndiModule for this deployment context.
     *
     * @param jndiModule
     */
    public void setJndiModule(JndiModule jndiModule) {
        _jndiModule = jndiModule;
    }

    public JndiModule getJndiModule() {
        return _jndiModule;
    }
    
    // Callbacks to be run once by callPostDeploy()
    private ArrayList _postDeployCallbacks = new ArrayList();
        
    public void registerPostDeployCallback(DeploymentCallbacks target) {
        _postDeployCallbacks.add(target);
    }
    
    public void callPostDeploy() throws Exception {
        // Calling each object once, then removing after invocation
        Iterator iter = _postDeployCallbacks.iterator();
        while(iter.hasNext()) {
            DeploymentCallbacks target = (DeploymentCallbacks)iter.next();
            iter.remove();
            target.postDeploy(); 
        }
    }
}
