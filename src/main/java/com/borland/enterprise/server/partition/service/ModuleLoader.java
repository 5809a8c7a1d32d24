package com.borland.enterprise.server.partition.service;

import com.borland.enterprise.module.IModule;

import java.util.Set;

/**
 * A service that deploys modules, tracked by their module key.
 */
public interface ModuleLoader {

    void load(IModule module) throws DeploymentException;

    void unload(Object moduleKey) throws DeploymentException;

    void reload(IModule module) throws DeploymentException;

    Set keySet();

    boolean isLoaded(Object module);
}
