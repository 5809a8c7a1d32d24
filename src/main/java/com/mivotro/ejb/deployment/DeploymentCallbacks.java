/*
 * Lifecycle hooks a deployable part exposes for deploy, post-deploy and undeploy.
 */
package com.mivotro.ejb.deployment;

import com.mivotro.ejb.util.ExceptionLogger;

public interface DeploymentCallbacks {
    public void deploy() throws Exception;
    public void postDeploy() throws Exception;
    public void undeploy(ExceptionLogger logger);
}
