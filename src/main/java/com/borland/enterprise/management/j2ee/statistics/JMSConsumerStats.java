package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

/**
 * Endpoint statistics for a message consumer. The implicit super() call registers the four message
 * statistics from JMSEndpointStats.
 */
public class JMSConsumerStats extends JMSEndpointStats implements javax.management.j2ee.statistics.JMSConsumerStats
{
    static Class jmsConsumerStatsClass;

    private static final Logger _logger =
        Logger.getLogger(jmsConsumerStatsClass == null ?
            jmsConsumerStatsClass = loadClass("com.borland.enterprise.management.j2ee.statistics.JMSConsumerStats") : jmsConsumerStatsClass);


    /**
     * Free-form origin text, stored exactly as given; null is accepted.
     */
    private String _origin;
    
    /**
     * Constructor
     * @param origin Origin of the MessageConsumer
     */
    public JMSConsumerStats(String origin)
    {
        _origin = origin;
    }
    
    /**
     * String description of the origin of the MessageConsumer
     * @return String description of the origin of the MessageConsumer
     */
    public String getOrigin()
    {
        return _origin;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
