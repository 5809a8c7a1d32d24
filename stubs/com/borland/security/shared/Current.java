package com.borland.security.shared;

/**
 * Stand-in for the security service's shared current ("VBSharedSecurityCurrent" initial
 * reference). The security service is not present, so nothing registers one: the containers run
 * with security disabled.
 */
public interface Current extends com.borland.security.Current {

    Provider getProvider();

    /** The security provider, which holds the authorization domains by name. */
    interface Provider {
        AuthorizationDomain getAuthorizationDomain(String name);
    }
}
