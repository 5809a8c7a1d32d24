package com.mivotro.visitransact.jms;

import com.mivotro.j2ee.jndi.java.LookupInterceptor;

import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;

/**
 * Wraps connection factories found by JNDI lookup so their connections come from a pool keyed by
 * the lookup name.
 */
public class JmsConnectionFactoryInterceptor implements LookupInterceptor {

    public JmsConnectionFactoryInterceptor() {
	super();
    }

    public Object resolve(Object target, String jndiName) {

	Object factoryProxy = null;

	// If the target connection factory is a queue connection factory,
	// then return a QueueConnectionFactory proxy for it.
	if (target instanceof QueueConnectionFactory) {
	    QueueConnectionFactory connectionFactory = (QueueConnectionFactory)target;
	    // The JNDI name becomes the pool key, so every lookup of the same name shares one pool.
	    QueueConnectionFactory connectionFactoryProxy = new QueueConnectionFactoryProxy(connectionFactory, jndiName);

	    factoryProxy = connectionFactoryProxy;
	}
	// If the target connection factory is a topic connection factory,
	// then return a TopicConnectionFactory proxy for it.
	else if (target instanceof TopicConnectionFactory) {
	    // Reached only when the target is not a QueueConnectionFactory. A factory that implements
	    // both interfaces is wrapped as a queue factory.
	    TopicConnectionFactory connectionFactory = (TopicConnectionFactory)target;
	    TopicConnectionFactory connectionFactoryProxy = new TopicConnectionFactoryProxy(connectionFactory, jndiName);

	    factoryProxy = connectionFactoryProxy;
	}

	// null for any target that is neither kind of connection factory.
	return factoryProxy;
    }

}
