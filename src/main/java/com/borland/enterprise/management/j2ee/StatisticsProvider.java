package com.borland.enterprise.management.j2ee;

import javax.management.j2ee.statistics.Stats;

/**
 * Statistics Provider.
 *
 * @see			Stats
 */
public interface StatisticsProvider {

        /**
         * gets the statistics for this monitored resource.
         *
         * @return Stats returns the statistics for this management object (if exists)
         * @see StatelessSessionBean
         * @see StatefulSessionBean
         */
        public Stats getStats();

}
