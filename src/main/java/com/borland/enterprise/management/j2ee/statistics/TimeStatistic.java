/*
 * Accumulates timing samples as a count, a running total, and the smallest and largest values
 * seen.
 */
package com.borland.enterprise.management.j2ee.statistics;

public class TimeStatistic extends Statistic
    implements javax.management.j2ee.statistics.TimeStatistic
{
    private long _count;
    /**
     * These sentinel starting values let the first sample set both bounds, and the getters report
     * them as 0.
     */
    private long _minTime = Long.MAX_VALUE;
    private long _maxTime = Long.MIN_VALUE;
    private long _totalTime;

    public TimeStatistic( String name, String unit, String description )
    {
        super( name, unit, description );
    }

    public long getCount()
    {
        return _count;
    }

    public long getMinTime()
    {
        return (_minTime != Long.MAX_VALUE && _count != 0) ? _minTime : 0;
    }

    public long getMaxTime()
    {
        return (_maxTime != Long.MIN_VALUE) ? _maxTime : 0;
    }

    public long getTotalTime()
    {
        return _totalTime;
    }

    /**
     * Replaces all four fields at once, as the session statistics do when they store merged
     * figures.
     */
    public void setMeasurement(long count, long minTime, long maxTime, long totalTime)
    {
        setLastSampleTime();
        _count = count;
        _minTime = minTime;
        _maxTime = maxTime;
        _totalTime = totalTime;
    }

    /**
     * Negative times are ignored entirely, and a zero time adds to the count and total but never
     * becomes the minimum. For example, samples 0, 40 and 10 give count 3, total 50, min 10 and
     * max 40.
     */
    public void setTime(long time)
    {
        if(time < 0)
            return;
        setLastSampleTime();
        if(time < _minTime && time != 0)
            _minTime = time;
        if(time > _maxTime)
            _maxTime = time;
        _count++;
        _totalTime += time;
    }

    public String toString()
    {
        return "Count [" + _count + "]" +
               ", TotalTime [" + _totalTime + "]" +
               ", MinTime [" + getMinTime() + "]" +
               ", MaxTime [" + getMaxTime() + "]" +
               ": " + super.toString();
    }
}
