package com.borland.enterprise.management.j2ee.statistics;

import org.apache.log4j.Logger;

/**
 * Endpoint statistics for a message producer. super() registers the message counts and the wait
 * time, and this class adds only the destination text.
 */
public class JMSProducerStats extends JMSEndpointStats implements javax.management.j2ee.statistics.JMSProducerStats
{
    static Class jmsProducerStatsClass;

    private static final Logger _logger =
        Logger.getLogger(jmsProducerStatsClass == null ?
            jmsProducerStatsClass = loadClass("com.borland.enterprise.management.j2ee.statistics.JMSProducerStats") : jmsProducerStatsClass);


    /**
     * Description of the destination, stored as given and not changed after construction.
     */
    private String _destination;

    /** 
     * Constructor
     * @param destination Destination where messages are being sent to
     */       
    public JMSProducerStats(String destination)
    {
        _destination = destination;
    }
    
    /**
     * Returns the string description of the destination where messages are being sent to.
     * @return String description of destination where messages are being sent to.
     */
    public String getDestination()
    {
        return _destination;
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
