package com.borland.enterprise.server.partition.service;

import org.dom4j.Element;

/**
 * A service that collects statistics at a settable level, as a whole or for one named pool, and
 * reports them as an XML snapshot.
 */
public interface StatsManager {

    void setLevel(StatsLevel level);

    StatsLevel getLevel();

    void setLevel(String name, StatsLevel level);

    Element getSnapshot();

    /**
     * The collection levels; toString() gives the constant's name.
     */
    final class StatsLevel {
        public static final StatsLevel STATS_NONE = new StatsLevel("STATS_NONE");
        public static final StatsLevel STATS_MIN = new StatsLevel("STATS_MIN");
        public static final StatsLevel STATS_MED = new StatsLevel("STATS_MED");
        public static final StatsLevel STATS_MAX = new StatsLevel("STATS_MAX");

        private final String _name;

        private StatsLevel(String name) {
            _name = name;
        }

        public String toString() {
            return _name;
        }
    }
}
