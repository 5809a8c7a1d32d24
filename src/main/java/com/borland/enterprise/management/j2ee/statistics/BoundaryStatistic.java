package com.borland.enterprise.management.j2ee.statistics;

/**
 * BoundaryStatistic contains information on boundaries for a statistic
 */
public class BoundaryStatistic
    extends Statistic
    implements javax.management.j2ee.statistics.BoundaryStatistic {

    /**
     * Set only in the constructor and never changed by this class.
     */
    private long _lowerBound;
    private long _upperBound;

    /**
     * Bounds are stored as given; lower is not checked against upper.
     */
    public BoundaryStatistic(String name, String unit, String desc, long lower, long upper) {
        super(name, unit, desc);
        _lowerBound = lower;
        _upperBound = upper;
    }

    /**
     * Returns the lower bound of the statistic.
     * @return The lower bound
     */
    public long getLowerBound() {
        return _lowerBound;
    }

    /**
     * Returns the upper bound of the statistic.
     * @return The upper bound
     */
    public long getUpperBound() {
        return _upperBound;
    }

    /**
     * Bounds come first, then the base Statistic text.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();

        b.append("LowerBound [");
        b.append(_lowerBound);
        b.append("], UpperBound [");
        b.append(_upperBound);
        b.append("]: ");
        b.append(super.toString());

        return b.toString();
    }

}
