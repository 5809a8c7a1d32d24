package com.borland.security;

import javax.security.auth.callback.CallbackHandler;

/**
 * Stand-in for the security service's client login context ("VBSecurityContext" initial
 * reference). The security service is not present, so nothing registers one and the client
 * container skips its login.
 */
public interface Context {

    void setCallbackHandler(CallbackHandler handler);

    void login();
}
