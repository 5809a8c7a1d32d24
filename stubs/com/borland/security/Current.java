package com.borland.security;

import java.security.Principal;

import javax.security.auth.Subject;

/**
 * Stand-in for the security service's per-call current: the caller's identity.
 */
public interface Current {

    Principal getCallerPrincipal();

    Subject getCallerSubject();
}
