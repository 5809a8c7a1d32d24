/*
 * Base for the range and time statistics. It holds the name, unit and description given at
 * construction, plus two wall-clock timestamps in milliseconds. The start time is fixed when the
 * object is built. The last sample time stays 0 until a subclass records a measurement through
 * setLastSampleTime.
 */
package com.borland.enterprise.management.j2ee.statistics;

import java.io.Serializable;

public class Statistic implements javax.management.j2ee.statistics.Statistic, Serializable
{
    /**
     * Units are plain strings, and getUnit returns whatever the constructor received, which need
     * not be one of these constants.
     */
    public static final String HOUR = "HOUR";
    public static final String MINUTE = "MINUTE";
    public static final String SECOND = "SECOND";
    public static final String MILLISECOND = "MILLISECOND";
    public static final String MICROSECOND = "MICROSECOND";
    public static final String NANOSECOND = "NANOSECOND";

    private String _name;
    private String _unit;
    private String _description;
    private long _startTime;
    private long _lastSampleTime;

    public Statistic( String name, String unit, String description )
    {
        _name = name;
        _unit = unit;
        _description = description;
        _startTime = System.currentTimeMillis();
        _lastSampleTime = 0l;
    }

    public String getName()
    {
        return _name;
    }

    public String getUnit()
    {
        return _unit;
    }

    public String getDescription()
    {
        return _description;
    }

    public long getStartTime()
    {
        return _startTime;
    }

    public long getLastSampleTime()
    {
        return _lastSampleTime;
    }

    /**
     * Package-private, so only classes in this package can mark a new sample.
     */
    void setLastSampleTime()
    {
        _lastSampleTime = System.currentTimeMillis();
    }

    public String toString()
    {
        return "Description [" + _description + "]" +
               ", Unit [" + _unit + "]" +
               ", StartTime [" + _startTime + "]" +
               ", LastSampleTime [" + _lastSampleTime + "]";
    }
}
