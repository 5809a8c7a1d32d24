package com.borland.security.shared;

import com.borland.security.Current;

import javax.security.auth.Subject;

/**
 * Stand-in for the security service's authorization domain: the role checks of a deployed bean.
 */
public interface AuthorizationDomain {

    boolean isCallerInRole(Subject caller, String roleName);

    boolean establishPrivileges(Current current, AccessControlContext context);

    void revokePrivileges(Current current, AccessControlContext context);
}
