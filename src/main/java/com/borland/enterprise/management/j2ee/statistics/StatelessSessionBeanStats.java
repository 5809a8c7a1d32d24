/*
 * Adds nothing, so it carries the inherited MethodReadyCount plus whatever EJBStats registers.
 */
package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

public class StatelessSessionBeanStats extends SessionBeanStats
    implements javax.management.j2ee.statistics.StatelessSessionBeanStats
{
    private static final Logger _logger = Logger.getLogger( StatelessSessionBeanStats.class );
}
