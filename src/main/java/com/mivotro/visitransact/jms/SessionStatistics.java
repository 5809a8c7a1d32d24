/*
 * Keeps per-state counts of the sessions in one session pool and, at monitor level 7 or above,
 * publishes them as a property tree. The tree also holds pool size figures and cumulative
 * counters, and it is registered under "sessionpool" in the owning holder's connection statistics.
 * begin counts a new session in its first state and transition moves one count between states;
 * both update the shared _counts array under that array's lock. startStatsMax builds the tree and
 * starts each session's own stats, and stopStatsMax tears them down again. addAttributesToElement
 * and getBuffer render the data as XML attributes and as a tab-aligned text report.
 */
package com.mivotro.visitransact.jms;

import com.mivotro.ejb.enums.JmsSessionState;
import com.mivotro.ejb.rps.DynamicProperties;
import com.mivotro.ejb.rps.FixedProperties;
import com.mivotro.ejb.rps.PoolManager;
import com.mivotro.ejb.rps.PoolProperty;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;
import org.dom4j.Branch;
import org.dom4j.Element;

public class SessionStatistics extends Statistics
{
    private static Logger _logger = Logger.getLogger(SessionStatistics.class);

	/**
	 * Holds the per-session property tables; it is non-null only between startStatsMax at level 7
	 * or more and stopStatsMax.
	 */
	private DynamicProperties _propsSessionHolder		= null;
	
	void begin (int state ) 
	{  
		synchronized (_counts) {
			_counts[state]++; 

		// At level 3 or more, the new count is also written to the entry "current.state." plus the
		// state name in lower case.
		if (getPoolMonitorLevel() >= 3) {
			if (PoolManager.debug)
				PoolProperty.DEBUG (
						"SessionStatistics.begin(JmsSessionState state) : Incremented [" + 
						JmsSessionState.from_int (state).toString()+ "] ");
            	
			_propsStats.set ( "current.state." + 
					JmsSessionState.from_int (state).toString().toLowerCase(),
					Integer.toString( _counts[state] ) );
		}

			
		}
	}
	
	void transition (int src , int dest )
	{
		JmsSessionState Src = JmsSessionState.from_int(src);
		JmsSessionState Dest = JmsSessionState.from_int(dest);
		synchronized (_counts) {
			_counts[src]--;
		    // JmsFinalized is never counted as a destination, so a session reaching it drops out
		    // of the counts while its source count is still lowered.
		    if (dest != JmsSessionState._JmsFinalized)	_counts[dest]++;
			
		    // Published values are refreshed here only at level 7 or more, while begin already
		    // publishes at level 3.
		    if (getPoolMonitorLevel() >= 7) {
		    	if (PoolManager.debug)
		    		PoolProperty.DEBUG (
		    				"SessionStatistics.transition() : from [" 
							+ Src.toString() + "] to [" + Dest.toString()+ "]" );
				_propsStats.set ( "current.state." + Src.toString().toLowerCase(),
						Integer.toString( _counts[src] ) );
				if (dest != JmsSessionState._JmsFinalized) 
					_propsStats.set ( "current.state." + Dest.toString().toLowerCase(),
							Integer.toString( _counts[dest] ) );
			}
		}
	}
		
	SessionStatistics(SessionPool pool) { 
		super(pool);
		_pool = pool;
		// There are twelve slots, one per state code 0 to 11; the loops in startStatsMax and
		// getBuffer walk the same range.
		_counts = new int[12];
	}
	
	/**
	 * The minimum and medium levels publish nothing from this class.
	 */
	protected void startStatsMin (int n) {}
	protected void stopStatsMin () {}
	
	protected void startStatsMed (int n) {}
	protected void stopStatsMed () {}
	
	protected void startStatsMax (int plevel) {
		if (PoolManager.debug)
			PoolProperty.DEBUG ("SessionStatistics.startStatsMax() : Enter ...");

		// Below level 7 nothing is built, so _propsStats stays as it was.
		if (plevel >= 7) {
			if (_propsStats==null) _propsStats = new DynamicProperties("sessionpool", 7);
			if (PoolManager.debug)
				PoolProperty.DEBUG ("SessionStatistics.startStatsMax() : Adding current.* stats ...  " );
			//current.count
			if (_propsCurrent==null) _propsCurrent = new DynamicProperties("current", 7);
			_propsCurrentCount = new DynamicProperties("count", 7);
			// Pool size and maximum are captured as strings once at start; nothing in this class
			// refreshes them.
			_propsCurrentCount.add("poolsize",		"Current Pooled Elements", "Total number of sessions currently in pool", 1, 
					String.valueOf(_pool.getPoolSizeCount()));
			_propsCurrentCount.add("maxpoolsize",     "Maximum Pooled Elements", "Maximum number of concurrent sessions to reside in pool", 
				                          1, String.valueOf(_pool.getMaxPoolCount()));				
			_propsCurrent.add( new PoolProperty("count",					    "Pools current counter values", "Statistical counter values reflecting current state of pool", 
								_propsCurrentCount                        ) );
			_propsStats.add( new PoolProperty("current",						"Pools current activity", "Statistical values indicating state of active sessions in pool", 
								_propsCurrent                        ) );
			// all current state counters are initialised up front
			if (PoolManager.debug)
				PoolProperty.DEBUG ("SessionStatistics.startStatsMax() : Adding cumulative stats ...  " );
			_propsCurrentState = new DynamicProperties("state", 7);
			// There is one entry per state code, each starting at "0"; a state shows its real
			// count only after a later begin or transition call writes it.
			for (int i=0;i<=11;i++) 
				_propsCurrentState.add( (String)JmsSessionState.from_int(i).toString().toLowerCase(), 
						                JmsSessionState.from_int(i).toString(), JmsSessionState.from_int(i).toString(), 
						                1, "0" );
			
			_propsCurrent.add( new PoolProperty("state",						"Pools current state activity", "Statistical values indicating states of sessions in pool", 
								_propsCurrentState                        ) );
			if (PoolManager.debug)
				PoolProperty.DEBUG ("SessionStatistics.startStatsMax() : Adding cumulative stats ...  " );
			_propsCumulative      = new DynamicProperties("cumulative", 7);
			_propsCumulativeCount = new DynamicProperties("count", 7);
			// The cumulative counters start at zero, and nothing in this class increments them.
			_propsCumulativeCount.add("createcalls",	"Jms_CreateSessionCall", "Total number of create Session calls received", 4, "0");
			_propsCumulativeCount.add("created",	"Jms_CreateSession", "Total number of Sessions created", 4, "0");
			_propsCumulativeCount.add("removed",	"Jms_RemoveSession", "Total number of Sessions removed", 4, "0");
			_propsCumulative.add( new PoolProperty("count",					    "Pools cumulative counters", "Incremental counters reflecting pool state", 
					  _propsCumulativeCount                   ) );
			_propsStats.add( new PoolProperty("cumulative",					    "Pools cumulative activity", "Statistical values with cumulative data of session activity in pool", 
					  _propsCumulative                   ) );
			
			if (PoolManager.debug)
				PoolProperty.DEBUG ("SessionStatistics.startStatsMax() : Triggering stats for individual sessions ...  " );
			_propsSessionHolder       = new DynamicProperties("sessions", 7);
			_propsStats.add( new PoolProperty("sessions", "Pools current Sessions", "Statistical values for current sessions in pool", 
					_propsSessionHolder    ) );
			// Each pooled session gets its own stats started at the same level; a
			// NoSuchElementException during the walk is ignored and the loop goes on.
			for (Enumeration e = getPool().getElements().keys () ; e.hasMoreElements() ;) 
			{
			    try {
				Object next = e.nextElement();
				((SessionProxy)getPool().getElements().get(next)).startStats(plevel);
				if (PoolManager.debug) PoolProperty.DEBUG (
						"SessionStatistics.startStatsMax() : Started stats for Session element #" + 
						((Integer)next).toString());
			    } catch (NoSuchElementException nse) 
				{
			    	
				}
			}
			
			((SessionPool)getPool()).getHolder().getConnectionStatistics().add( 
					new PoolProperty("sessionpool",			  "Session Pool", "Statistical values for Session Pool", 
					_propsStats                    ) );
		}
	}
	protected void stopStatsMax () {
		// If stats were never started or are already stopped, this method does nothing.
		if (_propsStats==null) return;
		if (PoolManager.debug)
			PoolProperty.DEBUG ("SessionStatistics.stopStatsMax() : Enter ...");

		// Per-session stats are stopped before their holder and the tree are dropped.
		for (Enumeration e = getPool().getElements().keys () ; e.hasMoreElements() ;) 
		{
		    try {
			Object next = e.nextElement();
			((SessionProxy)getPool().getElements().get(next)).stopStats();
			if (PoolManager.debug) PoolProperty.DEBUG (
					"SessionStatistics.stopStatsMax() : Stopped stats for Session element #" + 
					((Integer)next).toString());
		    } catch (NoSuchElementException nse) 
			{
		    	
			}
		}

		
		// force removal of any per-session stats still present
		
		Enumeration key = _propsStats.getTopProperties().keys();
		// Any top-level key beginning with "s_" is a leftover per-session entry and is removed, so
		// the tree keeps none after stopping.
		Object k=null;
		while (key.hasMoreElements()){
			try {
			k = key.nextElement();
			if (((String)k).startsWith("s_")){
				_propsStats.remove( (String) k);
				if (PoolManager.debug)
					PoolProperty.DEBUG (
							"Statistics.stopStatsMax() : Removed outstanding stats for Session element #" + 
							((String)k) + "] - Why still there?");
			}
		} catch (NoSuchElementException nse)
			{
		        
			}
		}
		// Fields are nulled as their entries are removed, so a later startStatsMax builds every
		// table again.
		_propsStats.remove("sessions");
		_propsSessionHolder = null;
		
		if (PoolManager.debug)
			PoolProperty.DEBUG ("SessionStatistics.stopStatsMax() : Removing cumulative.* stats ... " );
		_propsStats.remove("current.state");
		_propsCurrentState = null;

		_propsStats.remove("cumulative");
		_propsCumulativeCount = null;
		_propsCumulative      = null;

		if (PoolManager.debug)
			PoolProperty.DEBUG ("SessionStatistics.stopStatsMax() : Removing current.* stats ... " );
		if (_propsCurrent!=null) {
			_propsStats.remove("current.count");
			_propsCurrentCount = null;
		}
		_propsStats.remove("current");
		_propsCurrent      = null;
		((SessionPool)getPool()).getHolder().getConnectionStatistics().remove("sessionpool");
		// Clearing _propsStats marks the stats as stopped, so a second stopStatsMax returns at
		// once.
		_propsStats = null;
	}
	
	
	public void addAttributesToElement(Element e)
	{
		// At level 7 this expects startStatsMax to have built _propsCurrent, _propsCumulative and
		// _propsSessionHolder, because all three are null before that and after stopStatsMax.
		if (getPoolMonitorLevel() >= 7) FixedProperties.addAttributesToElement("stats", _propsCurrent.getPoolProperties(), e);
		if (getPoolMonitorLevel() >= 7) FixedProperties.addAttributesToElement("stats", _propsCumulative.getPoolProperties(), e);
		if (getPoolMonitorLevel() >= 7) {
			Hashtable s_props = _propsSessionHolder.getPoolProperties();
			for (Enumeration key = s_props.keys() ; key.hasMoreElements() ;) {
				try {
					PoolProperty p = (PoolProperty) s_props.get(key.nextElement());
					// Each session in the holder becomes one "session" child element, carrying its
					// id and one attribute per session property.
					Element c = Pool.docFactory.createElement("session");
					c.addAttribute("sessionId", p.getId());
					// properties of the individual session
					Hashtable s = ((DynamicProperties)p.getObject()).getPoolProperties();
					for (Enumeration key1 = s.keys() ; key1.hasMoreElements() ;) {
						try {
							p = (PoolProperty)s.get(key1.nextElement());
							p.convertToAttribute(c);
						} catch (NoSuchElementException nse) 
						{
					    	
						}
					}
					((Branch)e).add(c);
				}  catch (NoSuchElementException nse) 
				{
			    	
				}
			}
		}
	}
	
	public StringBuffer getBuffer() {
		StringBuffer sb = new StringBuffer();
		sb.append("\t\t");
		sb.append(new StringBuffer("JMS Session Pool (").append(((ConnectionPool)((SessionPool)getPool()).getHolder().getPool()).getPoolType()).append(")").toString());
		sb.append("\t");
		sb.append(((ConnectionPool)((SessionPool)getPool()).getHolder().getPool()).getFactoryName());
		sb.append(" ");
		// The pool name is taken from index 16 onward, so a name shorter than 16 characters throws
		// StringIndexOutOfBoundsException, and a name of exactly 16 characters gives an empty
		// string.
		sb.append(_pool.getName().substring(16));
		sb.append('\n');
		
		int t = 0;
		for (int i=0; i <= 11; i++) {
			int ct = 0;
			synchronized (_counts) {
				ct = _counts[i];
			}
			// States with a zero count are left out of the report, but all counts still feed the
			// totals.
			if (ct != 0) {
				t += ct;
				sb.append( "\t\t");
				String s = JmsSessionState.from_int(i).toString();
				sb.append( s );
				// The padding aligns the counts: a 4-character state name gets three tabs, a
				// 13-character name gets two, and a name of 16 or more characters gets one.
				if (s.length() < 8) sb.append( '\t' );
				if (s.length() < 16) sb.append( '\t' );
				sb.append( '\t' );
				sb.append(ct);
				sb.append( '\n' );
			}

		}
		
		// Example: with Free 2, TxBusy 3 and Closed 1, t is 6, "Total in memory" is 6 and "Total
		// in use" is 5.
		sb.append("\t\t").
		append("Total in memory").
		append("\t\t").
		append(t - _counts[JmsSessionState._JmsFinalized]).
		append('\n');

		sb.append("\t\t").
		append("Total in use").
		append("\t\t").
		append(t - (_counts[JmsSessionState._Discarded] +
				    _counts[JmsSessionState._Closed] +
				    _counts[JmsSessionState._IdleTimedOut] +
				    _counts[JmsSessionState._JmsFinalized])).
				    append('\n');
		
		return sb;
	}


}
