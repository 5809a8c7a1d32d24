package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

/**
 * Bounded Range statistic.
 * Contains upper and lower bounds on a number that represents the current state of a
 * changing range.
 */
public class BoundedRangeStatistic
    extends Statistic
    implements javax.management.j2ee.statistics.BoundedRangeStatistic {

    private static final Logger _logger = Logger.getLogger(BoundedRangeStatistic.class);

    /**
     * Bounds and samples live in two inner statistics built from the same name, unit and
     * description, and all getters read from them.
     */
    private BoundaryStatistic _boundaryStatistic;
    private RangeStatistic _rangeStatistic;
    
    public BoundedRangeStatistic(String name, String unit, String desc, long lower, long upper) {
        super(name, unit, desc);
        _boundaryStatistic = new BoundaryStatistic(name, unit, desc, lower, upper);
        _rangeStatistic = new RangeStatistic(name, unit, desc);
    }

    public long getUpperBound() {
        return _boundaryStatistic.getUpperBound();        
    }

    public long getLowerBound() {
        return _boundaryStatistic.getLowerBound();
    }

    public long getHighWaterMark() {
        return _rangeStatistic.getHighWaterMark();
    }

    public long getLowWaterMark() {
        return _rangeStatistic.getLowWaterMark();
    }

    public long getCurrent() {
        return _rangeStatistic.getCurrent();
    }

    /**
     * Sets the current pool value, then recalculates high and low watermarks.
     * If the value is out of bounds, log an error message.
     * Only add sample to _rangeStatistic.
     *
     * @param current new value of pool size
     */
    public void setCurrent(long current) {

        // An upper bound of 0 means no upper limit, so with upper 0 a current of 500 is accepted.
        // A rejected value is logged and dropped, and current and the watermarks stay unchanged.
        if (current > _boundaryStatistic.getUpperBound() && _boundaryStatistic.getUpperBound() != 0) {
            _logger.error("Current value " + current + " exceeded upper bound: " + _boundaryStatistic.getUpperBound());
            return;
        }
        // The lower bound has no zero exception: with lower 0, any negative value is rejected.
        if (current < _boundaryStatistic.getLowerBound()) {
            _logger.error("Current value " + current + " exceeded lower bound: " + _boundaryStatistic.getLowerBound());
            return;
        }
        _rangeStatistic.setCurrent(current);
    }

    public String toString() {

        StringBuffer b = new StringBuffer();
        b.append("BoundedRangeStatistic(");
        b.append(_boundaryStatistic.toString());
        b.append(" , ");
        b.append(_rangeStatistic.toString());
        b.append(")");

        return b.toString();
    }

}
