package com.borland.enterprise.module.resolver;

import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.ISecurityRoleParent;
import com.borland.enterprise.xml.api.ISecurityRoleRef;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Resolves the security roles of a module from the security-role elements of its
 * ejb-jar and of its application. A role stands for the deployment role of the same
 * name.
 */
public class EnvResolver implements IEnvResolver {
  /** Module to the roles of its ejb-jar, and to those of its application. */
  private final Map _jarRoles = new HashMap();
  private final Map _appRoles = new HashMap();

  public synchronized void buildDeploymentRoleHash(IModule module) {
    _jarRoles.put(module.getKey(), roles(module instanceof EjbModule ? ((EjbModule) module).getEjbJar() : null));
    IModule app = module.getParentModule();
    _appRoles.put(module.getKey(), roles(app instanceof ApplicationModule ? ((ApplicationModule) app).getApplication() : null));
  }

  public String findDeploymentRole(IModule module, String role) {
    return role;
  }

  public synchronized boolean isRoleDefined(IModule module, String role, boolean inApplication) {
    Set jar = (Set) _jarRoles.get(module.getKey());
    Set app = (Set) _appRoles.get(module.getKey());
    return (jar != null && jar.contains(role)) || (inApplication && app != null && app.contains(role));
  }

  private static Set roles(Object descriptor) {
    Set roles = new HashSet();
    if (descriptor instanceof ISecurityRoleParent) {
      for (Iterator it = ((ISecurityRoleParent) descriptor).getSecurityRoleList().iterator(); it.hasNext();)
        roles.add(((ISecurityRoleRef) it.next()).getRoleName());
    }
    return roles;
  }
}
