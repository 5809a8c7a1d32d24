/*
 * Reads pool and prepared-statement cache settings from a Properties object once, in the
 * constructor, and exposes them through read-only getters. There are no setters, so values never
 * change after construction. Each missing key takes a fixed default. Numbers are parsed at once,
 * so a malformed value makes the constructor throw NumberFormatException rather than failing
 * later.
 */
package com.mivotro.visitransact.jdbc2;

import java.util.Properties;

public class Options {

    private int _maxPoolSize;
    private long _waitTimeout;
    private long _idleTimeout;
    private long _busyTimeout;
    private long _refreshFrequency;
    private String _resSharingScope;
    private boolean _resourceIsShareable;
    private long _maxPreparedStatementCacheSize;
    private long _maxPreparedStatementsPerQuery;
    /**
     * Constructor
     */
    public Options(Properties properties) {
        // A missing maxPoolSize yields 0. A present but non-numeric value such as "12abc" throws
        // NumberFormatException out of the constructor.
        _maxPoolSize = Integer.parseInt
            (properties.getProperty("maxPoolSize", "0"));

        _waitTimeout = Long.valueOf
            (properties.getProperty("waitTimeout", "0")).longValue();

        // Wait, idle and busy timeouts default to 0, 600 and 600. A key that is present with an
        // empty value is not replaced by the default and fails to parse.
        _idleTimeout = Long.valueOf
            (properties.getProperty("idleTimeout", "600")).longValue();

        _busyTimeout = Long.valueOf
            (properties.getProperty("busyTimeout", "600")).longValue();

        _refreshFrequency = Long.valueOf
            (properties.getProperty("refreshFrequency", "300")).longValue();

        _resSharingScope = 
            properties.getProperty("resSharingScope", "Shareable");

        // Derived once by exact, case-sensitive comparison: only "Shareable" gives true, while
        // "shareable" or "Unshareable" gives false.
        _resourceIsShareable = _resSharingScope.equals("Shareable");

        _maxPreparedStatementCacheSize = Long.valueOf
            (properties.getProperty("maxPreparedStatementCacheSize", "40")).longValue();

        _maxPreparedStatementsPerQuery = Long.valueOf
            (properties.getProperty("maxPreparedStatementsPerQuery", "20")).longValue();
    }

    // Option Accessors.

    public int getMaxPoolSize() {
        return _maxPoolSize;
    }

    public long getWaitTimeout() {
        return _waitTimeout;
    }    

    public long getIdleTimeout() {
        return _idleTimeout;
    }    

    public long getBusyTimeout() {
        return _busyTimeout;
    }    

    public long getRefreshFrequency() {
        return _refreshFrequency;
    }    

    public String getResSharingScope() {
        return _resSharingScope;
    }

    public boolean getResourceIsShareable() {
        return _resourceIsShareable;
    }
    
    public long getMaxPreparedStatementCacheSize() {
    	return _maxPreparedStatementCacheSize; 
    }

    public long getMaxPreparedStatementsPerQuery() {
    	return _maxPreparedStatementsPerQuery; 
    }

    /**
     * Builds a one-line summary. Refresh frequency is labelled refreshTime, and the derived
     * shareable flag is left out because it follows from resSharingScope.
     */
    public String toString() {
        return  new StringBuffer()
            .append("maxPoolSize[").append(getMaxPoolSize()).append("] ")
            .append("waitTimeout[").append(getWaitTimeout()).append("] ")
            .append("idleTimeout[").append(getIdleTimeout()).append("] ")
            .append("busyTimeout[").append(getBusyTimeout()).append("] ")
            .append("refreshTime[").append(getRefreshFrequency()).append("] ")
            .append("resSharingScope[").append(getResSharingScope()).append("] ")
            .append("maxPreparedStatementCacheSize[").append(getMaxPreparedStatementCacheSize()).append("] ")
            .append("maxPreparedStatementsPerQuery[").append(getMaxPreparedStatementsPerQuery()).append("] ")
            .toString();
    }
}
