package com.borland.security.csiv2;

import java.io.Serializable;

/**
 * Stand-in for the security service's server quality-of-protection configuration, the value of
 * the security policy of the containers' POAs. The security service is not present: the
 * configuration carries no settings.
 */
public class ServerQoPConfig implements Serializable {
}
