package com.borland.security.shared;

import com.borland.security.spi.Resource;

/**
 * Stand-in for the security service's access control context: what a call needs, as the
 * container describes it to the authorization domain.
 */
public interface AccessControlContext {

    Resource getResource();

    String getResourceName();

    String getRunAsRole();

    String[] getRequiredRoles();
}
