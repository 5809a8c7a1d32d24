package com.borland.enterprise.module.resolver;

import com.borland.enterprise.module.IModule;

/**
 * Resolves the security roles of a module.
 */
public interface IEnvResolver {
  /** Collects the roles that the module and its application define; call it first. */
  void buildDeploymentRoleHash(IModule module);
  /** The deployment role that a logical role of the module stands for. */
  String findDeploymentRole(IModule module, String role);
  /**
   * True when the role is defined in the module's ejb-jar, or, if inApplication,
   * also when its application defines it.
   */
  boolean isRoleDefined(IModule module, String role, boolean inApplication);
}
