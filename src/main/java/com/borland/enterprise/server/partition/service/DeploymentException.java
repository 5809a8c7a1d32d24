package com.borland.enterprise.server.partition.service;

/**
 * A module could not be deployed or undeployed.
 */
public class DeploymentException extends Exception {

    public DeploymentException(String msg) {
        super(msg);
    }
}
