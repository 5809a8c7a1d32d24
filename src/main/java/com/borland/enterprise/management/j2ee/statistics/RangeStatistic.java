/*
 * Tracks a current value with high and low water marks, both starting at 0.
 */
package com.borland.enterprise.management.j2ee.statistics;

public class RangeStatistic extends Statistic
    implements javax.management.j2ee.statistics.RangeStatistic
{
    private long _highWaterMark = 0;
    private long _lowWaterMark = 0;
    private long _current = 0;

    public RangeStatistic( String name, String unit, String description )
    {
        super( name, unit, description );
    }

    public long getHighWaterMark()
    {
        return _highWaterMark;
    }

    public long getLowWaterMark()
    {
        return _lowWaterMark;
    }

    public long getCurrent()
    {
        return _current;
    }

    /**
     * Records the sample time, moves at most one water mark, then stores the value. Because both
     * marks start at 0, setCurrent(5) followed by setCurrent(3) leaves high 5, low 0 and current
     * 3, and only a negative value can lower the low mark.
     */
    public void setCurrent(long current)
    {
        setLastSampleTime();
        if(current < _lowWaterMark)
            _lowWaterMark = current;
        else if(current > _highWaterMark)
            _highWaterMark = current;
        _current = current;
    }

    /**
     * Both mark setters overwrite the mark directly, without updating the sample time or checking
     * it against the current value.
     */
    public void setHighWaterMark(long highWaterMark)
    {
        _highWaterMark = highWaterMark;
    }

    public void setLowWaterMark(long lowWaterMark)
    {
        _lowWaterMark = lowWaterMark;
    }

    public String toString()
    {
        return "Current [" + _current + "], HighWaterMark [" + _highWaterMark + "], LowWaterMark [" + _lowWaterMark + "]: " + super.toString();
    }
}
