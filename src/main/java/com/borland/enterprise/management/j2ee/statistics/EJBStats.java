/*
 * Registers two counters, CreateCount and RemoveCount, with the base Stats container when
 * constructed. Typed getters fetch them back by the same name constants, and callers update the
 * counts through the CountStatistic objects returned.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

/**
 * Represents Statistics for a J2EE component type that can have clients.
 */
public class EJBStats
    extends Stats
    implements javax.management.j2ee.statistics.EJBStats {

    private static final Logger _logger = Logger.getLogger(EJBStats.class);

    private static final String CREATE_COUNT = "CreateCount";
    private static final String REMOVE_COUNT = "RemoveCount";

    public EJBStats() {
        CountStatistic create =
            new CountStatistic(CREATE_COUNT,
                    "MILLISECOND", 
                    "The number of times the beans create method was called");
        
        CountStatistic remove =
            new CountStatistic(REMOVE_COUNT, 
                    "MILLISECOND", 
                    "The number of times the beans remove method was called");
            
        // The names given here are the keys the getters pass to getStatistic, so a renamed
        // constant changes both sides together.
        addStatistic(create);
        addStatistic(remove);
    }

    public javax.management.j2ee.statistics.CountStatistic getCreateCount() {
        return (javax.management.j2ee.statistics.CountStatistic) getStatistic(CREATE_COUNT);
    }

    public javax.management.j2ee.statistics.CountStatistic getRemoveCount() {
        return(javax.management.j2ee.statistics.CountStatistic) getStatistic(REMOVE_COUNT);
    }
}
