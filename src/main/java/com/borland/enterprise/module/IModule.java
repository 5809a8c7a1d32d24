package com.borland.enterprise.module;

import com.borland.enterprise.module.reflection.IReflector;
import com.borland.enterprise.module.resolver.IEnvResolver;

/**
 * A deployable unit: an EJB jar, an EAR, an application-client jar or a file of JNDI
 * definitions, with its descriptors and its classes.
 */
public interface IModule {
  ModuleKey getKey();
  String getDisplayName();
  /** The URI of the module in its EAR, or the file name of a module on its own. */
  String getUri();
  /** The EAR module that holds this one, or null. */
  IModule getParentModule();
  /** Loads the classes of the module. */
  IReflector getClassReflector();
  IEnvResolver getResolver();
  /** The modules that an EAR lists; none for other modules. */
  IModule[] getSubModules();
  /** The module at the URI in an EAR, or null. */
  IModule findSubModuleByURI(String uri);
  /** Releases the class loader and deletes the files extracted for the module. */
  void cleanup();
}
