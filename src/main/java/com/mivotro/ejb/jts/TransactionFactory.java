/*
 * Creates CosTransactions Control objects for a CORBA transaction service and keeps its settings
 * in static fields that every instance shares. The constructor reads jts.* flags and timeout
 * values from the EJB properties. A non-null Properties argument then overrides each one, and the
 * TimeoutManager starts when timeouts end up enabled. create() takes the next number from the
 * shared _index counter, clamps the requested timeout through check_timeout, and passes both to
 * Transaction.create along with the shared _pool and print writers. recreate() rebuilds a Control
 * from the Any carried in a propagation context.
 */
package com.mivotro.ejb.jts;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Stack;

/** 
 *
 *  TransactionFactory.java : Handles the creation of transactions. JTS specific
 *                            operations on the global Stack, _pool, and the int
 *                            counter, _index, pass through here.			<br>
 *
 */

public class TransactionFactory extends org.omg.CosTransactions.TransactionFactoryPOA
{
    /**
     * Passing null means only the EJB properties apply, and they are listed when jts.trace is set.
     */
    public TransactionFactory()
    {
	this((Properties)null);
    }

    /**
     * Each construction rewrites the static settings, so the last factory built decides the values
     * that all factories and later transactions see.
     */
    public TransactionFactory(Properties props)
    { 
	DEBUG = com.mivotro.ejb.Properties.isSet("jts.trace");
	ALLOW_UNRECOVERABLE_COMPLETION = com.mivotro.ejb.Properties.isSet("jts.allow_unrecoverable_completion");
	NO_GLOBAL_TIDS = com.mivotro.ejb.Properties.isSet("jts.no_global_tids");
	NO_LOCAL_TIDS = com.mivotro.ejb.Properties.isSet("jts.no_local_tids");
	TIMEOUT_ENABLE = com.mivotro.ejb.Properties.isSet("jts.timeout_enable");
	TRANSACTION_DEBUG_TIMEOUT = com.mivotro.ejb.Properties.isSet("jts.transaction_debug_timeout");
	// Integer.parseInt throws NumberFormatException on non-numeric text, and that exception leaves
	// the constructor. The default timeout is clamped to the max: with the built-in 600 and 3600
	// it stays 600, but a configured 7200 becomes 3600.
	DEFAULT_MAX_TIMEOUT = Integer.parseInt(com.mivotro.ejb.Properties.getProperty("jts.default_max_timeout",JTS_DEFAULT_MAX_TIMEOUT));
	if (Integer.parseInt(com.mivotro.ejb.Properties.getProperty("jts.default_timeout",JTS_DEFAULT_TIMEOUT)) > DEFAULT_MAX_TIMEOUT)
	    DEFAULT_TIMEOUT = DEFAULT_MAX_TIMEOUT;
	else
	    DEFAULT_TIMEOUT = Integer.parseInt(com.mivotro.ejb.Properties.getProperty("jts.default_timeout",JTS_DEFAULT_TIMEOUT));
	// The interval starts at 9999. It takes the configured value only when timeouts are enabled
	// and that value is nonzero. A configured 0 turns timeouts off even if jts.timeout_enable was
	// set.
	TIMEOUT_INTERVAL = JTS_DEFAULT_MAX_TIMEOUT_INTERVAL;
	int value = Integer.parseInt(com.mivotro.ejb.Properties.getProperty("jts.timeout_interval",JTS_DEFAULT_TIMEOUT_INTERVAL));
	if (value == 0)
	    TIMEOUT_ENABLE = false;
	else
	{
	    if (TIMEOUT_ENABLE)
		TIMEOUT_INTERVAL = value;	
	}

	if (props != null)
	{
	    // Explicitly passed properties override the EJB properties
	    String debug_flag = props.getProperty("jts.trace");
	    // new Boolean yields true only for the text true in any letter case, so any other
	    // non-empty value, such as yes, sets the flag to false. A missing or empty value keeps the
	    // EJB setting.
	    if ( debug_flag != null && debug_flag.length() > 0)
		DEBUG =  new Boolean((debug_flag.trim().toLowerCase())).booleanValue();
	    
	    debug_flag = props.getProperty("jts.allow_unrecoverable_completion");
	    if ( debug_flag != null && debug_flag.length() > 0)
		ALLOW_UNRECOVERABLE_COMPLETION =  new Boolean((debug_flag.trim().toLowerCase())).booleanValue();
	    

	    debug_flag = props.getProperty("jts.no_global_tids");
	    if ( debug_flag != null && debug_flag.length() > 0)
		NO_GLOBAL_TIDS =  new Boolean((debug_flag.trim().toLowerCase())).booleanValue();
	    

	    debug_flag = props.getProperty("jts.no_local_tids");
	    if ( debug_flag != null && debug_flag.length() > 0)
		NO_LOCAL_TIDS =  new Boolean((debug_flag.trim().toLowerCase())).booleanValue();
	    
	    
	    debug_flag = props.getProperty("jts.transaction_debug_timeout");
	    if ( debug_flag != null && debug_flag.length() > 0)
		TRANSACTION_DEBUG_TIMEOUT =  new Boolean((debug_flag.trim().toLowerCase())).booleanValue();
	    
	    
	    debug_flag = props.getProperty("jts.timeout_enable");
	    if ( debug_flag != null && debug_flag.length() > 0)
		TIMEOUT_ENABLE =  new Boolean((debug_flag.trim().toLowerCase())).booleanValue();
	    
	    // Unlike the EJB path, an explicit interval is stored whether or not timeouts are enabled.
	    // An explicit 0 disables timeouts and restores the 9999 interval.
	    debug_flag = props.getProperty("jts.timeout_interval");
	    if ( debug_flag != null && debug_flag.length() > 0)
	    {
		TIMEOUT_INTERVAL =  Integer.parseInt(debug_flag);
		if (TIMEOUT_INTERVAL  == 0)
		{
		    TIMEOUT_ENABLE = false;
		    TIMEOUT_INTERVAL = JTS_DEFAULT_MAX_TIMEOUT_INTERVAL;
		}
	    }
	    
	    // The max is read before the default, so an explicit jts.default_timeout is clamped
	    // against the overridden max: max 300 with default 600 gives 300.
	    debug_flag = props.getProperty("jts.default_max_timeout");
	    if ( debug_flag != null && debug_flag.length() > 0)
		DEFAULT_MAX_TIMEOUT =  Integer.parseInt(debug_flag);
	    
	    debug_flag = props.getProperty("jts.default_timeout");
	    if ( debug_flag != null && debug_flag.length() > 0)
	    {
		value =  Integer.parseInt(debug_flag);
		if (value > DEFAULT_MAX_TIMEOUT)
		    DEFAULT_TIMEOUT = DEFAULT_MAX_TIMEOUT;
		else
		    DEFAULT_TIMEOUT = value;
	    }
	}
	else
	{
	    // Dump out the EJB properties
	    display_properties(true);
	}
	// This runs last, after every timeout field holds its final value.
	if (TIMEOUT_ENABLE)
	    TimeoutManager.initialise();
    }
    
    /**
     * Replaces the static writers that all factories share. Later create() calls hand the new
     * writers to each transaction, and display_properties prints to the new stdout. The listing
     * made during construction has already gone to the earlier writer.
     */
    protected void setPrintWriters(PrintWriter out , PrintWriter err )
    {
	jts_stdout = out;
	jts_stderr = err;
    }
    
    /**
     * With parse true each line is prefixed with "JTS : ", otherwise with nothing. The prefix is
     * kept in the static JTS_PREFIX, which create() and recreate() also put on their trace lines.
     */
    public void display_properties(boolean parse)
    {
	if (! DEBUG)
	    return;
	if ( ! parse)
	{
	    JTS_PREFIX = new String("");
	}
	else
	{
	    JTS_PREFIX = new String("JTS : ");
	}
	Properties props = com.mivotro.ejb.Properties.getProperties();
	jts_stdout.println(JTS_PREFIX + "Listing EJB properties file ....");
	for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
	{
	    String key = (String)e.nextElement();
	    jts_stdout.println(JTS_PREFIX + "    ejb_prop  " + key + " = " + (String)props.get(key));
	}
	jts_stdout.println(JTS_PREFIX + "End EJB properties Listing .....");
	jts_stdout.println(JTS_PREFIX + "Final JTS Properties:");
	// Printed as true without a check because the method has already returned when DEBUG is false.
	jts_stdout.println(JTS_PREFIX + "[jts.trace]                           EJBTxDebug=true");
	if ( ALLOW_UNRECOVERABLE_COMPLETION )
	    jts_stdout.println(JTS_PREFIX + "[jts.allow_unrecoverable_completion]  EJBAllowUnrecoverableCompletion=true");
	else
	    jts_stdout.println(JTS_PREFIX + "[jts.allow_unrecoverable_completion]  EJBAllowUnrecoverableCompletion=false");
	if ( NO_GLOBAL_TIDS )
	    jts_stdout.println(JTS_PREFIX + "[jts.no_global_tids]                  EJBNoGtids=true");
	else
	    jts_stdout.println(JTS_PREFIX + "[jts.no_global_tids]                  EJBNoGtids=false");
	if ( NO_LOCAL_TIDS )
	    jts_stdout.println(JTS_PREFIX + "[jts.no_local_tids]                   EJBNoLtids=true");
	else
	    jts_stdout.println(JTS_PREFIX + "[jts.no_local_tids]                   EJBNoLtids=false");
	// The interval and both timeouts are listed only when timeouts are enabled.
	if (TIMEOUT_ENABLE)
	{
	    jts_stdout.println(JTS_PREFIX + "[jts.timeout_enable]                  EJBTxTimeoutEnable=true");
	    jts_stdout.println(JTS_PREFIX + "[jts.timeout_interval]                EJBTxTimeoutInterval=" + TIMEOUT_INTERVAL);
	    jts_stdout.println(JTS_PREFIX + "[jts.default_timeout]                 EJBTxDefaultTimeout=" + DEFAULT_TIMEOUT);
	    jts_stdout.println(JTS_PREFIX + "[jts.default_max_timeout]             EJBTxDefaultMaxTimeout=" + DEFAULT_MAX_TIMEOUT);
	}
	else
	{
	    jts_stdout.println(JTS_PREFIX + "[jts.timeout_enable]                  EJBTxTimeoutEnable=false");
	}
	if (TRANSACTION_DEBUG_TIMEOUT)
	    jts_stdout.println(JTS_PREFIX + "[jts.transaction_debug_timeout]       EJBTxTransactionDebugTimeout=true");
	else
	    jts_stdout.println(JTS_PREFIX + "[jts.transaction_debug_timeout]       EJBTxTransactionDebugTimeout=false");
    }
    
    // Transactions are recycled through _pool unless EJBNoRecycleTransactions is set
    private static Stack _pool = (System.getProperty("EJBNoRecycleTransactions") == null) ? new Stack() : null;
    /**
     * Shared counter that gives each created transaction its index, guarded by the class lock in
     * create().
     */
    private static int _index = 0;

    static PrintWriter jts_stdout = new PrintWriter(System.out,true);
    static PrintWriter jts_stderr = new PrintWriter(System.err,true);

    static boolean ALLOW_UNRECOVERABLE_COMPLETION = false;
    static boolean NO_GLOBAL_TIDS = false;
    static boolean NO_LOCAL_TIDS = false;
    static boolean DEBUG = false;
    static boolean TIMEOUT_ENABLE = false;
    static boolean TRANSACTION_DEBUG_TIMEOUT = false;
    /**
     * These three keep the default 0 until a factory has been constructed.
     */
    static int TIMEOUT_INTERVAL;
    static int DEFAULT_TIMEOUT;
    static int DEFAULT_MAX_TIMEOUT;

    final static String JTS_DEFAULT_TIMEOUT = new String("600"); // 10 minutes in seconds ..
    final static String JTS_DEFAULT_MAX_TIMEOUT = new String("3600");  // 1 hour
    final static String JTS_DEFAULT_TIMEOUT_INTERVAL = new String("5"); // 5 seconds ..
    
    /**
     * Interval used when timeouts are off or the configured interval is 0.
     */
    static int JTS_DEFAULT_MAX_TIMEOUT_INTERVAL = 9999;
    static String JTS_PREFIX = "";

    public org.omg.CosTransactions.Control create(int t)
    {
        if (DEBUG)
        {
            jts_stdout.println(JTS_PREFIX + "TF create(): creating transaction");
        }
        int index;
        // Locking on the class object makes the read-and-increment atomic across all factory
        // instances, so two concurrent creates never get the same index.
        synchronized (TransactionFactory.class)
        {
            index = _index++;
        }
        return Transaction.create(_pool, index, check_timeout(t), jts_stdout, jts_stderr);
    }

    public org.omg.CosTransactions.Control recreate(org.omg.CosTransactions.PropagationContext ctx)
    {
	try
	{
	    if (DEBUG)
	    {
		jts_stdout.println(JTS_PREFIX + "TF recreate(): recreating transaction from propagated context .. Invoked from:");
		// Prints the stack of the code that called recreate
		(new Throwable("From here")).printStackTrace(jts_stdout);
	    }
	    // TxHelper.extract narrows the Any's object with the checked path. Any CORBA
	    // SystemException raised there, such as BAD_PARAM from a failed narrow, is reported to the
	    // caller as INVALID_TRANSACTION.
	    return com.mivotro.ejb.jts.gen.TxHelper.extract(ctx.implementation_specific_data);
	} 
	catch (org.omg.CORBA.SystemException ex)
	{
	    throw new org.omg.CORBA.INVALID_TRANSACTION();
	}
    }

    // Check the EJB level timeout argument and return
    // the appropriate value ..
    private int check_timeout( int arg )
    {
	// With timeouts enabled, DEFAULT_TIMEOUT 600 and DEFAULT_MAX_TIMEOUT 3600, an argument of 0
	// gives 600, 120 gives 120 and 5000 gives 3600. With timeouts disabled, every argument gives
	// 0.
	if ( ! TIMEOUT_ENABLE )
	    return 0;

	if (arg == 0)
	    return DEFAULT_TIMEOUT;
	else
	{
	    if (arg > DEFAULT_MAX_TIMEOUT)
		return DEFAULT_MAX_TIMEOUT;
	    else
		return arg;
	}
    }   
}
