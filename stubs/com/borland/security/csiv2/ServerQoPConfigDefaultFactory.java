package com.borland.security.csiv2;

import java.util.Properties;

/**
 * Stand-in for the security service's factory of server QoP configurations, made from a bean's
 * properties. The security service is not present, so no property changes the configuration.
 */
public class ServerQoPConfigDefaultFactory {

    public ServerQoPConfig create(Properties props) {
        return new ServerQoPConfig();
    }
}
