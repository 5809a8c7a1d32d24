/*
 * Collects per-thread, per-action elapsed times for bean calls and reports them as a console table
 * or as a monitoring snapshot. Callers bracket work with begin and end. Each thread keeps a stack
 * of open timers, and a nested timer's time is subtracted from its enclosing timers, so each
 * action accumulates only its own time. The three-argument end also queues a per-method sample on
 * a writer stack. updateStatsTable swaps that stack, copies the running totals and merges the
 * samples into a static table. print and setMonitorTimersSnapshot read only those copies and that
 * table, so updateStatsTable must run first for fresh figures.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.enums.Timer;
import com.mivotro.j2ee.utils.RecycleBin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EnterpriseBean;

public final class EJBTimers
{
    /**
     * Set to the current time each time setMonitorTimersSnapshot rebuilds the snapshot.
     */
    public static long timerLastChanged;
    /**
     * Enabled by the mere presence of the EJBTimersDebug system property, whatever its value; it
     * gates every warning log and stack trace in this class.
     */
    public static final boolean _ejbTimersDebug =
        System.getProperty("EJBTimersDebug") != null;

    /**
     * Caps how many spare EJBeanStats objects updateStatsTable returns to the pool; defaults to
     * 100, and a non-numeric property value makes parseInt fail while the class initialises.
     */
    public static final int _maxStatsBinSize =
        Integer.parseInt(System.getProperty("EJBMaxStatsBinSize", "100"));

    /**
     * Display and collection flags set by getEJBTimers; this class only ever sets them, never
     * clears them.
     */
    private static boolean _ejbPrintDetailTimers = false;
    private static boolean _ejbPrintTimers = false;
    private static boolean _ejbQuietTimers = false;

    // Per-method statistics are only collected when this period is positive
    private static final long _diagnosticPeriod =
        Global.getEJBDiagnosticPeriod();

    // Index of the timer that the per-method detail statistics belong to
    private static final int METHOD_TIME = 6;

    /**
     * Per-thread record of open timers kept as parallel arrays: timers[i] was begun at begins[i],
     * and depth counts the open entries. Nesting is limited to SIZE; a push beyond it throws
     * inside begin's try and is swallowed there.
     */
    private class Stack
    {
        static final int SIZE = 1000;
        int         depth    = 0;
        long[]      begins   = new long[SIZE];
        Timer[]     timers   = new Timer[SIZE];

        /**
         * Lists each open timer with the milliseconds since its begin time, which end may have
         * shifted forward, for debug messages.
         */
        String      getTrace()
        {
            StringBuffer    buffer = new StringBuffer();
            long            current = System.currentTimeMillis();

            for ( int i = 0; i < depth; i++ )
                buffer.append(timers[i].toString())
                    .append('[').append(current - begins[i]).append("] ");
            return buffer.toString();
        }
    };

    /**
     * Pools Stack objects so that threads which repeatedly begin and end timers reuse them; end
     * releases a stack once it empties or is discarded.
     */
    private RecycleBin  _stackBin = new RecycleBin( new RecycleBin.Constructor() {
public Object create() { return new Stack(); }
});
    /**
     * Maps each Thread to its Stack; an entry exists only while that thread has at least one open
     * timer.
     */
    private static Hashtable _stacks  = new Hashtable();
    /**
     * Running totals and counts indexed by Timer.value(); they are never reset here, only copied
     * by swapReaderWriter and reduced by removeTimers.
     */
    private long[]      _totalTimes   = new long[Timer.Count.value()];
    private long[]      _counts       = new long[Timer.Count.value()];
    /**
     * Set by end whenever a duration is recorded; swapReaderWriter does nothing while it is false.
     */
    private boolean     _changed;
    /**
     * Carries the last measured duration from end(Timer) to end(Timer, Method, EnterpriseBean).
     */
    private long        elapsedTime;
    // copies of totalTime and counts so that statistics can be reported
    // without resetting them every time.
    private long[]      _totalTimesCopy   = new long[Timer.Count.value()];
    private long[]      _countsCopy       = new long[Timer.Count.value()];
    /**
     * Marks the copies as holding unreported figures; print clears it, while
     * setMonitorTimersSnapshot only tests it, so calling print first makes the snapshot skip that
     * round.
     */
    private boolean     _changedCopy;
    /**
     * Timer names left out of the combined total in print; such timers still get a row, but with a
     * blank percentage.
     */
    private static Vector  _ignoreThese = new Vector();
    /**
     * Monitoring view holding one zeroed entry per timer until setMonitorTimersSnapshot replaces
     * it with a larger array that also holds per-method entries.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.Timer[] monitorTimersSnapshot = new com.mivotro.ejb.gen.management.MonitorPackage.Timer [ new Long (Timer.Count.value ()).intValue ()];

    static {
        for (int loop = 0; loop < Timer.Count.value (); loop++) {
            monitorTimersSnapshot [loop] = new com.mivotro.ejb.gen.management.MonitorPackage.Timer (
                Timer.from_int(loop).toString(), 0, 0);
        }
    }

    /**
     * Holds one accumulated EJBeanStats per bean method; updateStatsTable merges entries in and
     * removeTimers drops them.
     */
    private static Hashtable _ejbStatsTable = new Hashtable(); // Key is a BeanMethodIdentifier

    // Writer & Reader Stacks for updating the stats table
    private java.util.Stack _readerStack = new java.util.Stack();
    private java.util.Stack _writerStack = new java.util.Stack();

    /**
     * Pool of EJBeanStats samples; updateWriterStack takes from it and updateStatsTable gives
     * merged samples back, up to _maxStatsBinSize.
     */
    private static RecycleBin _statsBin = new RecycleBin
                                          (
                                             new RecycleBin.Constructor()
                                             {
                                                 public Object create()
                                                 { return new EJBeanStats(); }
                                             }
                                          );

    /**
     * Pushes action with the current time onto the calling thread's stack, creating the stack on
     * first use. Each begin must be matched by an end with the same action in reverse order, or
     * end discards the whole stack.
     */
    synchronized void begin (Timer action)
    {
            try // The EJB Timers are a bit of a hack. Do not let them take down
                // the app.
            {
                Thread  me = Thread.currentThread();
                Stack   stack = (Stack)_stacks.get(me);
                if ( null == stack )
                {
                    try {
                        // A RemoteException from the pool is rethrown as Error, which the outer
                        // catch also absorbs.
                        stack = (Stack)_stackBin.create();
                    } catch (java.rmi.RemoteException e) {
                        throw new Error(e.toString());
                    }
                    _stacks.put(me, stack);
                }
                stack.timers[stack.depth] = action;
                stack.begins[stack.depth] = System.currentTimeMillis();
                stack.depth++;
            }
            catch(Throwable t)
            {
                if (_ejbTimersDebug) {
                    Global.log("Warning: EJBTimers seems to have a problem: " + t.getMessage());
                    t.printStackTrace();
                }
            }
    }

    /**
     * Pops the innermost timer if it matches action and adds its duration to that action's total
     * and count. Shifting outer begin times forward by this duration makes each outer timer
     * measure only its own time: an outer timer begun at 1000 with an inner one from 1200 to 1500
     * (300 ms) moves to 1300, so ending it at 1600 records 300 ms, its 200 ms before the inner
     * plus 100 ms after.
     */
    synchronized void end (Timer action)
    {
        try // The EJB Timers are a bit of a hack. Do not let them take down
            // the app.
        {

            Thread  me = Thread.currentThread();
            Stack   stack = (Stack)_stacks.get(me);
            if ( null == stack )
            {
                // No open timer for this thread, so nothing is recorded and elapsedTime keeps its
                // previous value.
                return;
            }
        Timer innermost = stack.timers[stack.depth - 1];
        // On a mismatched end, the thread's whole stack is dropped and returned to the pool rather
        // than guessing which frame is meant, and nothing is recorded.
        if(action != innermost)
           {
            if(_ejbTimersDebug)
              Global.log("Warning: EJBTimers seems to have unexpected stack element" + action + " vs. " + innermost + " stack: " + stack.getTrace());
            stack.depth = 0;
            _stacks.remove(me);
            _stackBin.release(stack);
            return;
           }
            stack.depth--;
            long    current = System.currentTimeMillis();
            elapsedTime = (current - stack.begins[stack.depth]);
            int value = action.value();
            _totalTimes[value] += elapsedTime;
            _counts[value]++;
            // Introduce this action into the rest of the stack
            for (int i = 0; i < stack.depth; i++)
                {
                stack.begins[i] += elapsedTime;
                // A shifted begin later than now means the clock went backwards; setting depth to
                // 0 ends the loop, and the stack is released below.
                if(stack.begins[i] > current)
                   {
                    if(_ejbTimersDebug)
                     {
                      Global.log("Time went backwards: " + stack.getTrace() + " current: " + current + " elapsed: " + elapsedTime + " begin  : " + stack.begins[i] );
                      new Error().printStackTrace     ();
                     }
                    stack.depth = 0;
                   }
                }
            _changed = true;
            // An emptied stack is removed so the next begin on this thread starts fresh from the
            // pool.
            if ( 0 == stack.depth )
            {
                _stacks.remove(me);
                _stackBin.release(stack);
            }
        }
        catch(Throwable t)
        {
            if (_ejbTimersDebug) {
                Global.log("Warning: EJBTimers seems to have a problem: " + t.getMessage());
                t.printStackTrace();
            }
        }
    }

    /**
     * Ends the timer as end(Timer) does and, when per-method diagnostics are on, queues a sample
     * for this bean and method. The Long.MIN_VALUE sentinel shows whether end actually measured a
     * duration, since a missing stack or a mismatch leaves elapsedTime untouched.
     */
    synchronized void end (Timer action,
          Method method, EnterpriseBean bean)
    {

        try // The EJB Timers are a bit of a hack. Do not let them take down
            // the app.
        {
            elapsedTime = Long.MIN_VALUE;
            end ( action );

            if (_diagnosticPeriod > 0 && elapsedTime != Long.MIN_VALUE)
                updateWriterStack( bean, method, elapsedTime );

        }
        catch(Throwable t)
        {
            if (_ejbTimersDebug) {
                Global.log("Warning: EJBTimers seems to have a problem: " + t.getMessage());
                t.printStackTrace();
            }
        }
    }

    /**
     * Writes the copied totals as a table to Global._out, and only when new copies exist since the
     * last print. Rows with a zero count are skipped; with detail display on, the METHOD_TIME row
     * is followed by one line per bean method from the stats table.
     */
    void print ()
    {
        if (!_changedCopy ) return;
        _changedCopy = false;

        StringBuffer    buffer = new StringBuffer();
        buffer.append("\t\tAction\t\tTotal (ms)\tCount\t\tT/C (ms)\tPercent\n");
        buffer.append("\t\t------\t\t----------\t-----\t\t--------\t-------");
        long    combinedTotal = 0;
        int     nameLen;

        // calculate combinedTotal. Only timers not in the ignore list are added
        for(int i = 0; i < Timer.Count.value(); i++) {
            if( !_ignoreThese.contains(Timer.from_int(i).toString()) ) {
                combinedTotal += _totalTimesCopy[i];
            }
        }

        for (int i = 0; i < Timer.Count.value(); i++) {

            if ( 0 == _countsCopy[i] ) continue;
            boolean ignore = _ignoreThese.contains(Timer.from_int(i).toString());
            String name = Timer.from_int(i).toString();

            buffer.append("\n\t\t").append(name);
            nameLen = name.length();
            // extra tabs to make the columns line up
            if (nameLen < 8) buffer.append('\t');
            if (nameLen < 16) buffer.append('\t');

            // Two decimals through integer arithmetic: a total of 1234 ms over 7 calls gives
            // 123400 / 7 = 17628, then 176.28.
            float average = (float)(_totalTimesCopy[i] * 100 / _countsCopy[i])/ 100;
            float percent = 0;
            if ( 0 != combinedTotal ) {
                // The share uses the same scheme: 250 of a combined 1000 ms gives 2500000 / 1000 =
                // 2500, then 25.0.
                percent = (float)(_totalTimesCopy[i] * 10000 / combinedTotal)/ 100;
            }


            String percentString ;

            // A leading space keeps single-digit percentages aligned with two-digit ones.
            if(percent < 10 ) {
                percentString = " " + percent;
            }   else percentString = percent + "";

            if(ignore) percentString = "";

            buffer.append(_totalTimesCopy[i]).append("\t\t")
                  .append(_countsCopy[i]).append("\t\t")
                  .append(average).append("\t\t")
                  .append(percentString).append("%");

            if( _ejbPrintDetailTimers  && !ignore && i == METHOD_TIME )
            {
                buffer.append('\n');

                for ( Enumeration e = _ejbStatsTable.elements(); e.hasMoreElements();)
                {
                    EJBeanStats stats = (EJBeanStats) e.nextElement();

                    if ( stats._counts != 0 )
                    {
                        buffer.append("\n\t\t");

                        // tab-space offset = nameLen for METHOD_TIME !
                        for ( int k = 0;k < Timer.from_int(METHOD_TIME).toString().length(); k++ )
                            buffer.append(' ');

                        buffer.append('\t');

                        // Per-method average and share use the same two-decimal integer scheme,
                        // measured against the same combinedTotal.
                        float  methodAvg = (float)(stats._totalTime * 100 / stats._counts)/ 100;
                        float  methodPerc = 0;

                        if ( 0 != combinedTotal )
                        {
                            methodPerc = (float)(stats._totalTime * 10000 / combinedTotal)/ 100;
                        }
                        String methodPercString ;

                        if(methodPerc < 10 )
                        {
                            methodPercString = " " + methodPerc;
                        }
                        else methodPercString = methodPerc + "";

                        String methodString = stats._beanClassName + "=>" +
                                                                 stats._declaringClassName   +
                                                                 "." +  stats._methodName  + "()";
                        buffer.append(stats._totalTime).append("\t\t")
                              .append(stats._counts).append("\t\t")
                              .append(methodAvg).append("\t\t")
                              .append(methodPercString).append("%\t")
                              .append(methodString);
                    }
                }
            }

        }
        buffer.append("\n\t\t------\t\t----------\t-----\t\t--------\t-------\n");

        buffer.append("\t\tTotal \t\t").append(combinedTotal);
        Global._out.println(buffer.toString());

    }

    /**
     * Rebuilds the monitoring snapshot from the copied totals, followed by one entry per
     * stats-table method named after the METHOD_TIME timer plus the bean, declaring class and
     * method. Totals and counts are narrowed to int. Nothing changes unless the copies are new.
     */
    public void setMonitorTimersSnapshot () {
        try {
            long    tableLen = Timer.Count.value();
            Long    tempTotalTime = null;
            Long    tempCount = null;
            String  tempName = null;

            int     i = 0;
            // Sized before locking, with one slot per timer plus one per stats-table entry.
            tableLen += _ejbStatsTable.size();

            java.util.Enumeration   ejbStatsTableElements;
            ejbStatsTableElements = _ejbStatsTable.elements();
            int     timerCount = com.mivotro.ejb.enums.Timer.Count.value();

            // Replace the current snapshot values.
            synchronized (monitorTimersSnapshot) { // block here if someone is still querying...
                if (!_changedCopy ) {
                    return;
                }
                // A fresh array replaces the field, so code still holding the previous array keeps
                // seeing its values.
                monitorTimersSnapshot = new com.mivotro.ejb.gen.management.MonitorPackage.Timer [ new Long (tableLen).intValue ()];

                for (i = 0; i < timerCount; i++) {
                    tempTotalTime = new Long (_totalTimesCopy [i]);
                    tempCount = new Long (_countsCopy [i]);
                    monitorTimersSnapshot [i]= new com.mivotro.ejb.gen.management.MonitorPackage.Timer (Timer.from_int(i).toString(),
                                                                                          tempTotalTime.intValue (),
                                                                                          tempCount.intValue ());
                }
                EJBeanStats eJBeanStats = null;

                while (ejbStatsTableElements.hasMoreElements () == true) {
                    eJBeanStats = (EJBeanStats) ejbStatsTableElements.nextElement ();

                    tempTotalTime = new Long (eJBeanStats._totalTime);
                    tempCount = new Long (eJBeanStats._counts);
                    tempName = Timer.from_int(METHOD_TIME).toString()
                                + "." + eJBeanStats._beanClassName + "." +  eJBeanStats._declaringClassName   +
                                 "." +  eJBeanStats._methodName  + "()";
                    monitorTimersSnapshot [i] = new com.mivotro.ejb.gen.management.MonitorPackage.Timer (tempName, tempTotalTime.intValue (), tempCount.intValue ());

                    i++;
                }
                timerLastChanged = System.currentTimeMillis();
            }
        }
        catch(Throwable t)
        {
            if (_ejbTimersDebug) {
                Global.log("Warning: EJBTimers seems to have a problem: " + t.getMessage());
                t.printStackTrace();
            }
            // Something has happened with the monitor snapshot, so
            // set them all to 0 so that nothing is calculated later on
            // and when monitor is re-enabled, the snapshot values are 0.
            for (int i = 0; i < Timer.Count.value (); i++) {
                monitorTimersSnapshot [i] = new com.mivotro.ejb.gen.management.MonitorPackage.Timer (
                Timer.from_int(i).toString(), 0, 0);
            }
        }
    }

    /**
     * Takes a pooled EJBeanStats, fills in the bean's runtime class name, the method's declaring
     * class and name, and the duration, then pushes it on the writer stack. The count is not set
     * here; updateStatsTable sets or increments it when merging. Locking this keeps a push from
     * interleaving with swapReaderWriter.
     */
    synchronized void updateWriterStack( EnterpriseBean bean ,
                         Method method, long elapsedTime )
    {

         // Update the Writer stack with this timer data for the stats table
         EJBeanStats _stats;
         try {
             _stats = (EJBeanStats) _statsBin.create();
         } catch (java.rmi.RemoteException e) {
             throw new Error(e.toString());
         };

         _stats._beanClassName = bean.getClass().getName();
         _stats._declaringClassName = method.getDeclaringClass().getName();
         _stats._methodName = method.getName();
         _stats._totalTime = elapsedTime;

         _writerStack.push( _stats );
    }

    /**
     * Makes the queued samples readable and snapshots the running totals into the copy arrays,
     * clearing _changed. When nothing was recorded since the last swap it returns at once and
     * leaves both stacks as they are.
     */
    synchronized void swapReaderWriter()
    {
     if (!_changed) return;

        java.util.Stack tempStack = _readerStack;
        _readerStack = _writerStack;
        _writerStack = tempStack;

        //copy totalTime and counts before resetting
        _changedCopy = _changed;
        _changed = false;
        int len = Timer.Count.value();

        for (int i = 0; i < len; i++)
        {
            _totalTimesCopy[i]= _totalTimes[i];
            _countsCopy[i] = _counts[i];
        }

    }

    /**
     * Merges queued per-method samples into the stats table. The first sample for a key becomes
     * the table entry with count 1. Later samples add their time and one call each, and are
     * returned to the pool while it holds fewer than _maxStatsBinSize. The reader stack is emptied
     * afterwards, so each sample is merged once.
     */
    void updateStatsTable()
    {
        EJBeanStats _beanStats;
        EJBeanStats _compresStats;
        java.lang.Object _key;

        swapReaderWriter();

        synchronized (_ejbStatsTable)
        {

         for ( Enumeration e = _readerStack.elements(); e.hasMoreElements() ; )
         {
             _beanStats = (EJBeanStats) e.nextElement();
             _key = getBeanMethodIdentifier ( _beanStats._beanClassName,
                                              _beanStats._declaringClassName,
                                              _beanStats._methodName );
             _compresStats = (EJBeanStats) _ejbStatsTable.get( _key );

             if ( null == _compresStats )
             {
                 _beanStats._counts = 1;
                 _ejbStatsTable.put( _key, _beanStats );
             }
             else
             {
                 _compresStats._counts++;
                 _compresStats._totalTime += _beanStats._totalTime;

                 if ( _statsBin.size() < _maxStatsBinSize )
                     _statsBin.release(_beanStats);
             }
         }
         _readerStack.removeAllElements();
        }
    }

    /**
     * Builds a new key on each call, so table lookups depend on BeanMethodIdentifier's equals and
     * hashCode.
     */
    public static BeanMethodIdentifier getBeanMethodIdentifier
                               ( String beanName, String methodClassName,
                                 String methodName )
    {
         return new BeanMethodIdentifier ( beanName, methodClassName, methodName );
    }

    /**
     * True when either display mode is enabled; quiet collection alone returns false.
     */
    protected static boolean printTimers()
    {
        return (_ejbPrintDetailTimers || _ejbPrintTimers);
    }

    /**
     * Reads the three collection properties and returns true if any statistics mode is on. Quiet
     * collection is checked first and blocks both display flags: with ejb.collect.statistics and
     * ejb.collect.display_statistics both set, only the quiet flag becomes true and printTimers
     * stays false.
     */
    protected static boolean getEJBTimers()
    {
        if ( Properties.isSet ("ejb.collect.statistics"))
            _ejbQuietTimers = true;
        if ( Properties.isSet ("ejb.collect.display_statistics"))
            if (!_ejbQuietTimers)
                _ejbPrintTimers = true;
        if ( Properties.isSet ("ejb.collect.display_detail_statistics"))
            if (!_ejbQuietTimers)
                _ejbPrintDetailTimers = true;
        return ( _ejbPrintTimers || _ejbPrintDetailTimers || _ejbQuietTimers );
    }


    /**
     * Drops every stats-table entry whose bean name equals the class name, then subtracts their
     * summed time and count from the METHOD_TIME running totals so later copies agree with the
     * table. A null class does nothing.
     */
    protected void removeTimers(Class beanClass)
    {
        if (beanClass == null) return;

        long totalTime = 0;
        long counts = 0;
        try
        {
           String target = beanClass.getName();

           synchronized ( _ejbStatsTable )
           {
              if (Global.threadDebug) {
		System.out.println("EJBTimers.removeTimers(): removing DetailTimers for :" + target);
	      }

              int i = 0;

              for ( Enumeration e = _ejbStatsTable.keys(); e.hasMoreElements() ; )
              {
                  BeanMethodIdentifier key = (BeanMethodIdentifier) e.nextElement();
                  // Interned strings are the same object exactly when their contents match.
                  if ( key._beanName.intern() == target.intern())
                  {
                      EJBeanStats ms = (EJBeanStats) _ejbStatsTable.remove(key);
                      totalTime += ms._totalTime;
                      counts +=    ms._counts;
                  }
                  i++;
              }

           }
            // The running totals are guarded by this instance's lock, as in end, not by the table
            // lock.
            synchronized(this)
            {
                _totalTimes [METHOD_TIME] -= totalTime;
                _counts [METHOD_TIME] -= counts;
            }
        }
        catch(Throwable t)
        {
            if (_ejbTimersDebug) {
                Global.log("Warning: EJBTimers seems to have a problem: " + t.getMessage());
                t.printStackTrace();
            }
        }
    }

    // Resets the per-thread timer stacks and the ignore list during shutdown.
    protected void shutdownInProgress()
    {
       // New empty containers replace the shared ones; any stacks still open are abandoned rather
       // than returned to the pool.
       _stacks = new Hashtable();
       _ignoreThese = new Vector();
    }

    static Class ejbTimersClass     = null;

    /**
     * Loads by name through this class's loader and turns a missing class into the unchecked
     * NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
