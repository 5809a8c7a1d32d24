package com.mivotro.j2ee.resource;

import com.mivotro.j2ee.utils.URLUtils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

/**
 * MailConfiguration is a serializable, <tt>Referenceable</tt> JavaBean representing a set of configuration options needed
 * to create a mail session.  A MailConfiguration is an object-oriented representation
 * of a {@link java.util.Properties <tt>Properties</tt>} object.  The contents of both are identical; the bean adds an object-oriented
 * layer to that content.
 * MailConfigurations may be constructed using either of the following methods:
 *<ol>
 *<li> from a mail-borland:// URL given as a string.
 *<li> directly as a JavaBean.
 *</ol>
 *<p>
 *The main properties of a mail session are mail.user, mail.from, and mail.host.
 *These properties represent the name you use when logging into a mail server, the address of
 *your account at your mail server (which may be different from your login name), and an IP address or resolvable name
 *by which you are able to contact your mail server.
 *<p>
 *The store protocol (for example "imap" or "pop3") and the transport protocol may be set as well, either through
 *the parameterized constructor or through <tt>setMailStoreProtocol</tt> and <tt>setMailTransportProtocol</tt>.
 *No defaults are supplied for them.
 *<p>
 *Empty or null values are never stored.
 */
public class MailConfiguration implements Serializable, Referenceable
{
    /** The mail identity.  Usually identical to the mail user
     *  but occasionally not.  Address of reply-to.
     */
    private static final String MAIL_FROM = "mail.from";
    /** The mail username.  Usually the subset of the email address
     *  before the '@'.
     */
    private static final String MAIL_USER = "mail.user";
    /** The mail server host. */
    private static final String MAIL_HOST = "mail.host";
    /** What protocol to use to receive mail from the mail server.
     */
    private static final String MAIL_STORE_PROTOCOL = "mail.store.protocol";
    /** What protocol to use to send mail to the mail server.
     */
    private static final String MAIL_TRANSPORT_PROTOCOL = "mail.transport.protocol";

    /**
     * Both toString and the URL constructor use this prefix, so changing it breaks reading back
     * any URL written earlier.
     */
    private static final String MAIL_URL_PREFIX = "mail-borland://";

    /**
     * Maps each property name to a String[]. Only element 0 is ever read, and getConfigElementZero
     * casts every value to String[], so every entry must keep that shape.
     */
    private Hashtable config;

    /** Creates an empty MailConfiguration.
     */
    public MailConfiguration()
    {
	config = new Hashtable();
    }

    /** Creates a new MailConfiguration with the user, sender and host set.
     *@param username  Usually the subset of the email address before the '@'.
     *@param mailFromUser  The identity to be sent along with this message
     *@param host  The IP address or resolvable name of the host at which the mail server for this mail account is located.
     */
    public MailConfiguration (String username, String mailFromUser, String host)
    {
	// The setters below put into config, so the table has to exist first.
	this();

	//add the non-null/non-empty entries to the configuration hashtable.
	setConfigElementIfNotEmpty (MAIL_USER, username);
	setConfigElementIfNotEmpty (MAIL_FROM, mailFromUser);
	setConfigElementIfNotEmpty (MAIL_HOST, host);
    }

    /** Creates a new MailConfiguration with the specified protocols set.
     *@param username  Usually the subset of the email address before the '@'.
     *@param mailFromUser  The identity to be sent along with this message
     *@param host  The IP address or resolvable name of the host at which the mail server for this mail account is located.
     *@param storeProtocol  The protocol through which to receive mail.
     *@param transportProtocol  The protocol through which to send mail.
     */
    public MailConfiguration (String username, String mailFromUser, String host, String storeProtocol, String transportProtocol)
    {
	// Runs the three base values through the same empty filter before the protocols are added.
	this (username, mailFromUser, host);

	setConfigElementIfNotEmpty (MAIL_STORE_PROTOCOL, storeProtocol);
	setConfigElementIfNotEmpty (MAIL_TRANSPORT_PROTOCOL, transportProtocol);
    }

    /** Creates a MailConfiguration from a mail-borland:// URL specified as a string.
     */
    public MailConfiguration (String url)
    {
	// A null url throws NullPointerException here. This constructor does not call this(), so
	// config is exactly the table parseQueryString returns, and its values must be String[] for
	// the getters to work.
	if (url.startsWith (MAIL_URL_PREFIX))
	    config = URLUtils.parseQueryString (url.substring (MAIL_URL_PREFIX.length()));
	else
	    throw new IllegalArgumentException ("Unsupported protocol: " + url);
    }

    /** Returns the configuration specified by this MailConfiguration as mail-borland:// URL.
     */
    public String toString ()
    {
	StringBuffer buffer = new StringBuffer (MAIL_URL_PREFIX);

	Enumeration names = config.keys();

	while (names.hasMoreElements())
	    buffer.append (getURLPropIfNotEmpty ((String)names.nextElement()));

	return buffer.toString();
    }

    /** Returns the non-empty mail properties as a new Properties object, ready to be passed to a Session.
     */
    public Properties getMailProperties ()
    {
	// A new Properties is built on every call, so a caller's changes to it never reach this
	// configuration.
	Properties props = new Properties();

	Enumeration names = config.keys();

	while (names.hasMoreElements())
	    setPropertyIfNotEmpty (props, (String) names.nextElement());

	return props;
    }

    /**
     * The factory class is looaded by name on the first getReference call and cached afterwards.
     */
    static Class mailSessionObjectFactoryClass;

    /** Returns a Reference carrying the non-null bean properties, to be resolved
     *  by MailSessionObjectFactory.
     */
    public Reference getReference ()
	throws NamingException
    {
	// The factory location is null, so MailSessionObjectFactory must be loadable by the class
	// loader that resolves the reference.
	Reference ref = new Reference (getClass ().getName(), (mailSessionObjectFactoryClass == null ? (mailSessionObjectFactoryClass = loadClass ("com.mivotro.j2ee.resource.MailSessionObjectFactory")) : mailSessionObjectFactoryClass).getName(), null);

	// The getters return null for absent keys, so only values that were set become addresses.
	// These address names must match the ones MailSessionObjectFactory reads.
	String tmp = getUsername ();
	if (tmp != null) ref.add (new StringRefAddr ("username", tmp));
	tmp = getMailFrom ();
	if (tmp != null) ref.add (new StringRefAddr ("mailFrom", tmp));
	tmp = getMailHost ();
	if (tmp != null) ref.add (new StringRefAddr ("mailHost", tmp));
	tmp = getMailStoreProtocol ();
	if (tmp != null) ref.add (new StringRefAddr ("mailStoreProtocol", tmp));
	tmp = getMailTransportProtocol ();
	if (tmp != null) ref.add (new StringRefAddr ("mailTransportProtocol", tmp));

	return ref;
    }

    /** Returns the username by which to log into the mail server
     *  for this mail account.
     */
    public String getUsername ()
    {
	return getConfigElementZero (MAIL_USER);
    }

    /** Sets the username by which to log into the mail server
     *  for this mail account.
     */
    public void setUsername (String username)
    {
	setConfigElementIfNotEmpty (MAIL_USER, username);
    }

    /** Returns the identity of the sender from which mail messages from this system will purport
     *  to come.
     */
    public String getMailFrom ()
    {
	return getConfigElementZero (MAIL_FROM);
    }

    /** Sets the identity of the sender from which mail messages from this system will purport
     *  to come.
     */
    public void setMailFrom (String mailFrom)
    {
	setConfigElementIfNotEmpty (MAIL_FROM, mailFrom);
    }

    /** Returns the IP address or resolvable DNS or NIS host name of
     *  the server hosting this mail account.
     */
    public String getMailHost ()
    {
	return getConfigElementZero (MAIL_HOST);
    }

    /** Sets the IP address or resolvable DNS or NIS host name of
     *  the server hosting this mail account.
     */
    public void setMailHost (String host)
    {
	setConfigElementIfNotEmpty (MAIL_HOST, host);
    }

    /** Returns the protocol through which to receive mail from the mail server (pop3 or imap).
     */
    public String getMailStoreProtocol ()
    {
	return getConfigElementZero (MAIL_STORE_PROTOCOL);
    }

    /** Sets the protocol through which to receive mail from the mail server (pop3 or imap).
     */
    public void setMailStoreProtocol (String store)
    {
	setConfigElementIfNotEmpty (MAIL_STORE_PROTOCOL, store);
    }

    /** Returns the protocol through which to send mail to the mail server.
     */
    public String getMailTransportProtocol ()
    {
	return getConfigElementZero (MAIL_TRANSPORT_PROTOCOL);
    }

    /** Sets the protocol through which to send mail to the mail server.
     */
    public void setMailTransportProtocol (String transport)
    {
	setConfigElementIfNotEmpty (MAIL_TRANSPORT_PROTOCOL, transport);
    }

    /**
     * Returns "" for a missing value so toString simply skips it.
     */
    private String getURLPropIfNotEmpty (String prop)
    {
	String tmp = getConfigElementZero (prop);

	return (tmp == null || tmp.length() == 0) ? "" : ("&" + prop + "=" + tmp);
    }

    /**
     * Missing values are left out of the Properties instead of being stored as empty strings.
     */
    private void setPropertyIfNotEmpty (Properties bucket, String prop)
    {
	String tmp = getConfigElementZero (prop);

	if (tmp != null && tmp.length() != 0)
	    bucket.put (prop, tmp);
    }

    /**
     * Returns null when the key is absent or its array is empty. Any further array elements are
     * ignored.
     */
    private String getConfigElementZero (String which)
    {
	String[] ret = (String[]) config.get (which);

	return (ret == null || ret.length == 0) ? null : ret [0];
    }

    /**
     * A null or "" value is ignored rather than removing the key, so a setter can never clear a
     * value once it has been set.
     */
    private void setConfigElementIfNotEmpty (String which, String content)
    {
	if (content != null && content.length() != 0)
	{
	    String[] hash = new String [1];
	    hash [0] = content;

	    config.put (which, hash);
	}
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so callers need not declare it.
     */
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
