/*
 * Public mutable flags with defaults that other code reads to choose how deployment and
 * undeployment behave.
 */
package com.mivotro.ejb.deployment;

public class DeploymentPolicies {
    public boolean tolerate = true;
    public boolean waitForCompletion = true;
    public boolean ignoreUnsupportedModule = true;
    public boolean deployJndiDefsModule = false;
    public boolean ignoreNotDeployedModule = true;
    public boolean cleanupModuleOnUndeploy = false;
}
