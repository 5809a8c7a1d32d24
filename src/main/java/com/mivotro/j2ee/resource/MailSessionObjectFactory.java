/*
 * Turns a JNDI Reference whose class name is MailConfiguration back into a live javax.mail
 * Session. It copies each of the five string addresses it finds into a fresh MailConfiguration
 * through the matching setters, then builds the Session from that bean's properties. Anything
 * else, including a Reference to another class, yields null.
 */
package com.mivotro.j2ee.resource;

import java.util.Hashtable;

import javax.mail.Session;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 *Class MailSessionObjectFactory.  Instances of this class are responsible for
 *turning references to MailConfigurations into live, usable mail Sessions.
 */
public class MailSessionObjectFactory implements ObjectFactory
{
    static Class mailConfigurationClass;

    /** Generate a javax.mail.Session from a Reference to a MailConfiguration;
     *  returns null for anything else.
     */
    public Object getObjectInstance (Object obj, Name name, Context ctx, Hashtable env)
	throws Exception
    {
	Session session = null;

	if (obj instanceof Reference)
	{
	    Reference ref = (Reference)obj;

	    // The class object is loaded once and cached in the static field; if the class cannot be
	    // found, a NoClassDefFoundError is thrown.
	    if (ref.getClassName().equals ((mailConfigurationClass == null ? (mailConfigurationClass = loadClass ("com.mivotro.j2ee.resource.MailConfiguration")) : mailConfigurationClass).getName()))
	    {
		MailConfiguration config = new MailConfiguration();
		// A missing address is skipped, and the setters also ignore empty strings, so such keys
		// never reach the Properties.
		if (ref.get ("username") != null) config.setUsername ((String)ref.get ("username").getContent());
		if (ref.get ("mailFrom") != null) config.setMailFrom ((String)ref.get ("mailFrom").getContent());
		if (ref.get ("mailHost") != null) config.setMailHost ((String)ref.get ("mailHost").getContent());
		if (ref.get ("mailStoreProtocol") != null) config.setMailStoreProtocol ((String)ref.get ("mailStoreProtocol").getContent());
		if (ref.get ("mailTransportProtocol") != null) config.setMailTransportProtocol ((String)ref.get ("mailTransportProtocol").getContent());

		System.out.println ("Mail object lookup:" + config);
		// Each lookup creates a new Session with no Authenticator.
		session = Session.getInstance (config.getMailProperties(), null);
	    }
	}

	return session;
    }

    static Class loadClass (String className)
    {
	try
	{
	    return Class.forName (className);
	}
	catch (ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError (e.getMessage());
	}
    }
}
