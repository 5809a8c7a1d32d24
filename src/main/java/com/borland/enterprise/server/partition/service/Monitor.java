package com.borland.enterprise.server.partition.service;

import java.util.Properties;

/**
 * A service that reports its monitoring data for a node as properties.
 */
public interface Monitor {

    Properties getMonitorProperties(String node);
}
