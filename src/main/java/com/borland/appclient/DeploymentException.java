package com.borland.appclient;

/**
 * A container deployment error that is not a fatal system problem.
 */
class DeploymentException
            extends Exception {

    /**
     * Container.main catches this, prints only the message and exits with status 1.
     */
    DeploymentException(String msg) {
        super(msg);
    }

}
