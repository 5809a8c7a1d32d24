/*
 * Holds one long counter that starts at zero and can be set, incremented or decremented. Each
 * change first stamps the sample time through the base class, and toString puts the count before
 * the base description.
 */
package com.borland.enterprise.management.j2ee.statistics;

/**
 * CountStatistic returns a statistic that represents values that change
 * continuously
 */
public class CountStatistic
        extends Statistic
        implements javax.management.j2ee.statistics.CountStatistic {

    private long _count;

    public CountStatistic(String name, String unit, String desc) {
        super(name, unit, desc);
    }

    public long getCount() {
        return _count;
    }
    
    public void setCount(long count) {
        setLastSampleTime();
        _count = count;
    }

    public void incrementCount() {
        setLastSampleTime();
        ++_count;
    }

    public void decrementCount() {
        setLastSampleTime();
        // The decrement stops at zero: with a count of 0 the value stays 0, but the sample time is
        // still updated.
        if (_count > 0) {
            --_count;
        }
    }

    public String toString() {

        StringBuffer b = new StringBuffer();
        b.append("Count [");
        b.append(_count);
        b.append("]: ");
        b.append(super.toString());

        return b.toString();
    }

}
