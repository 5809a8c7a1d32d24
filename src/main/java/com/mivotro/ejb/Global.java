/*
 * Holds process-wide state and helpers for the EJB container: flags read once from system
 * properties, class loading that accepts primitive and array names, and object-to-bytes conversion
 * through either Java serialization or the ORB's CDR streams. It also provides logging to
 * swappable writers, registries of homes, and per-bean statistics. registerDescriptor lazily
 * builds the statistics structures and, when the diagnostic period is positive, a StatsWriter
 * scheduled on the shared thread pool that periodically calls printStatistics and the EJBTimers
 * snapshots. initEJBTimers sets that period and the timer used by begin/end, so it must run before
 * the first registration for its period to apply. Lazy singletons use double-checked locking on
 * the Global class object; shutdownInProgress stops the writer, destroys the POAs and clears the
 * globals so later calls rebuild them.
 */
package com.mivotro.ejb;

import com.borland.ejb.pm.spi.TxContextCallback;
import com.borland.enterprise.management.j2ee.J2EEManagedObject;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IReflector;
import com.borland.enterprise.module.reflection.classes.DefaultClass;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.jts.TransactionFactory;
import com.mivotro.j2ee.scheduler.ShutdownBehaviour;
import com.mivotro.j2ee.scheduler.ThreadPool;
import com.mivotro.j2ee.scheduler.ThreadWork;
import com.mivotro.j2ee.scheduler.ThreadWorkInfo;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.CDRInputStream;
import com.mivotro.vbroker.orb.CDROutputStream;
import com.mivotro.vbroker.orb.ORBSingleton;
import com.mivotro.vbroker.orb.StreamConfig;
import com.mivotro.vbroker.orb.StreamConfigImpl;
import com.mivotro.vbroker.util.Version;
import com.mivotro.visitransact.jdbc2.GenericConnectionPool;
import com.mivotro.visitransact.jta.TransactionMap;
import com.mivotro.visitransact.jta.TransactionMapImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EnterpriseBean;
import javax.management.MBeanServer;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.Synchronization;

import org.omg.CORBA.ORB;

/** Global variables and operations that apply to all of this package. */
public class Global {

   /**
    * Each flag is true when its system property is present, whatever its value; debug alone is not
    * final, so it can be changed at runtime.
    */
   public static boolean debug = System.getProperty("EJBDebug") != null;

   /**
    * When set, printStatistics prints a block every period even if no bean's statistics text
    * changed.
    */
   public final static boolean ignoreStatsDiff = System.getProperty("EJBIgnoreStatsDiff") != null;

   public final static boolean xmlDebug = System.getProperty("XMLDebug") != null;

   public final static boolean threadDebug = System.getProperty("EJBThreadShutdownDebug") != null;

   /**
    * Suppressed either by the EJBNoStackTrace system property or by setting ejb.logging.verbose to
    * false (any case); when true, all three log methods print nothing.
    */
   public final static boolean NoStackTrace = System.getProperty(
         "EJBNoStackTrace") != null
         || "false".equalsIgnoreCase(
               Properties.getProperty("ejb.logging.verbose", "true"));

   public final static boolean nonInteropMode = System.getProperties().getProperty("") != null;

   public final static boolean otsDebug = System.getProperty("otsDebug") != null;

   public final static boolean otsCheck = System.getProperty("otsCheck") != null;

   public final static boolean debugResourceReferences = System.getProperty("debugResourceReferences") != null;

   public final static boolean useLocalNSForResRefs = System.getProperty("useLocalNSForResRefs") != null;

   public final static boolean useSerialForResRefs = System.getProperty("useSerialForResRefs") != null;

   public final static boolean showJNDITree = System.getProperty("showJNDITree") != null;

   public static final String CONTAINER_VERSION = "5.2.1";

   public static final String CONTAINER_BUILD_DATE = "";

   public static final String _evalStampString = "";

   static {
      Version.checkLicense(_evalStampString);
   }

   /**
    * Created without auto-flush, so statistics and out() text may stay buffered, while _err
    * flushes on every println.
    */
   static PrintWriter _out = new PrintWriter(System.out);

   static PrintWriter _err = new PrintWriter(System.err, true);

   /**
    * Volatile because registerDescriptor tests it outside the lock; element i is the Statistics
    * whose last printed text is element i of _statisticsBuffers.
    */
   private static volatile Vector _statistics;

   /**
    * Parallel to _statistics: printStatistics compares each fresh buffer with the one stored here
    * to decide whether anything changed.
    */
   private static Vector _statisticsBuffers;

   /**
    * Maps a descriptor's unique bean id to its Statistics for getStatistics.
    */
   private static Hashtable _statisticsTable;

   /**
    * Volatile so the unlocked null check in getLocalTransactionFactory sees a fully built factory.
    */
   private static volatile TransactionFactory _localTransactionFactory;

   /**
    * At most one writer exists; it is created by the first registerDescriptor and stopped by
    * shutdownInProgress.
    */
   private static StatsWriter _statsWriter = null;

   private static ThreadPool _threadPool = null;

   /** Loads classes, even if they are primitives. */
   public static final Class loadClass(ClassLoader classLoader, String className)
         throws ClassNotFoundException {

      // Resolves in order: trailing [] recursion, primitive table, the given loader (or
      // Class.forName when null), then a java.lang. prefix. For example "int[][]" recurses to
      // "int[]" and then "int", and a zero-length array is built at each level, yielding
      // int[][].class. The LoadClass timer ends in the finally block on every exit.
      Global.begin(Timer.LoadClass);

      try {
         // Get rid of spaces in the class name
         className = className.trim();

         if (className.endsWith("[]")) { // We have an array
            // Load the type of the array and create an array instance
            Object instance = Array.newInstance(loadClass(classLoader,
                  className.substring(0, className.length() - 2)), 0);

            // Get the class of the constructed array
            Class result = instance.getClass();

            return result;
         }

         // See if we already have the class - i.e.: we have a primitive
         Class result = (Class)PRIMITIVE_TYPES.get(className);

         // Class loaders cannot load primitive keywords, so they are looked up before any loading
         // attempt.
         if (result != null) {
            return result;
         }

         // Try loading it normally
         try {

            if (classLoader != null) {
               result = classLoader.loadClass(className);
            } else {
               result = Class.forName(className);
            }

            return result;
         } catch (ClassNotFoundException ex1) {

            // Try loading it using the java.lang package prefix
            try {
               // The prefix lets short names such as "String" resolve; if it also fails, the first
               // exception is rethrown so the caller sees the name it passed.
               result = Class.forName("java.lang." + className);

               return result;
            } catch (ClassNotFoundException ex2) {
               // Just rethrow the exception
               throw ex1;
            }
         }
      } finally {
         Global.end(Timer.LoadClass);
      }
   }

   /** Loads classes, even if they are primitives. */
   public static final IClass loadClass(IReflector reflector, String className)
         throws ClassNotFoundException {

      // Same resolution order as the ClassLoader overload, but results are wrapped in
      // DefaultClass. The array component type is loaded through the reflector's class loader, and
      // when the reflector is null, non-array names go through Class.forName.
      Global.begin(Timer.LoadClass);

      try {
         if (className.trim().endsWith("[]")) { // We have an array

            // Load the type of the array and create an array instance
            Object instance = Array.newInstance(loadClass(reflector.getClassLoader(),
                  className.substring(0, className.length() - 2)), 0);

            // Get the class of the constructed array
            IClass result = new DefaultClass(instance.getClass());

            return result;
         }

         // See if we already have the class - i.e.: we have a primitive
         Class primitive = (Class)PRIMITIVE_TYPES.get(className);

         if (primitive != null) {
            IClass result = new DefaultClass(primitive);

            return result;
         }

         // Try loading it normally
         try {
            IClass result;

            if (reflector == null) {
               result = new DefaultClass(Class.forName(className));
            } else {
               result = reflector.loadClass(className);
            }

            return result;
         } catch (ClassNotFoundException ex1) {
            // Try loading it using the java.lang package prefix
            try {
               IClass result = new DefaultClass(Class.forName("java.lang."
                     + className));

               return result;
            } catch (ClassNotFoundException ex2) {
               // Just rethrow the exception
               throw ex1;
            }
         }
      } finally {
         Global.end(Timer.LoadClass);
      }
   }

   /**
    * Maps the eight primitive keywords to their Class objects; void is not included.
    */
   private static Hashtable PRIMITIVE_TYPES = new Hashtable();
   static {
      PRIMITIVE_TYPES.put("boolean", boolean.class);
      PRIMITIVE_TYPES.put("byte", byte.class);
      PRIMITIVE_TYPES.put("char", char.class);
      PRIMITIVE_TYPES.put("double", double.class);
      PRIMITIVE_TYPES.put("float", float.class);
      PRIMITIVE_TYPES.put("int", int.class);
      PRIMITIVE_TYPES.put("long", long.class);
      PRIMITIVE_TYPES.put("short", short.class);
   }

   /**
    * Tri-state cache: -1 not yet read, 0 use CDR, 1 use Java serialization; the property is read
    * once, so later changes are ignored.
    */
   private static int _isJavaSerializationUsed = -1;

   private static boolean isJavaSerializationUsed() {
      if (_isJavaSerializationUsed < 0) {
         _isJavaSerializationUsed = Properties.isSet("ejb.use_java_serialization")
               ? 1
               : 0;
      }
      return _isJavaSerializationUsed > 0;
   }

   public static Object readObject(byte[] buf, ClassLoader classLoader)
         throws IOException {
      Object rv;
      // The same cached choice drives writeObject, so bytes are always read with the codec that
      // wrote them in this process. A missing class becomes an Error after logging.
      if (isJavaSerializationUsed()) {
         ByteArrayInputStream baistream = new ByteArrayInputStream(buf);
         ObjectInputStream istream = new ClassLoaderObjectInputStream(baistream,
               classLoader);

         try {
            rv = istream.readObject();
         } catch (ClassNotFoundException ex) {
            Global.log(ex);
            throw new Error(ex.toString());
         }
      } else {
         CDRInputStream is = (CDRInputStream)(((ORBSingleton)POAUtils.orb())
               .create_input_stream(buf));
         // The loader is set for value resolution and cleared again before destroy, so the stream
         // stops referencing the caller's loader.
         is.setClassLoader(classLoader);
         is.setStreamConfig(getCustomStreamConfig());

         // Read the value
         rv = is.read_value();

         is.setClassLoader(null);
         is.destroy();
      }

      return rv;
   }

   /**
    * Resolves classes through Global.loadClass with the supplied loader, so primitives and the
    * java.lang fallback apply and the bean's loader is used.
    */
   static private class ClassLoaderObjectInputStream extends ObjectInputStream {

      ClassLoader _classLoader;

      protected ClassLoaderObjectInputStream(ByteArrayInputStream stream,
            ClassLoader classLoader) throws IOException {
         super(stream);
         _classLoader = classLoader;
      }

      protected Class resolveClass(ObjectStreamClass desc) throws IOException,
            ClassNotFoundException {
         return Global.loadClass(_classLoader, desc.getName());
      }
   }

   private static StreamConfig _customStreamConfig = null;

   /**
    * Built on first use and shared by readObject and writeObject; stub autolocation is switched
    * on.
    */
   private static StreamConfig getCustomStreamConfig() {
      if (_customStreamConfig == null) {
         _customStreamConfig = StreamConfigImpl.createDefaultStreamConfig();
         _customStreamConfig.autolocateStubs(true);
      }
      return _customStreamConfig;
   }

   public static byte[] writeObject(Object obj) throws IOException {
      byte[] buf = null;
      try {
         // The CDR path casts to Serializable, so other objects fail with ClassCastException. Only
         // Errors are logged with the object before rethrow; an IOException from Java
         // serialization propagates unlogged.
         if (isJavaSerializationUsed()) {
            ByteArrayOutputStream baostream = new ByteArrayOutputStream();
            ObjectOutputStream ostream = new ObjectOutputStream(baostream);
            ostream.writeObject(obj);
            buf = baostream.toByteArray();
         } else {
            CDROutputStream os = (CDROutputStream)(((ORBSingleton)POAUtils.orb())
                  .create_output_stream());
            os.setStreamConfig(getCustomStreamConfig());

            // Write the value
            os.write_value((Serializable)obj);

            buf = os.toByteArray();
            os.destroy();
         }
      } catch (Error ex) {
         Global.log("Could not serialize object: " + obj, ex);
         throw ex;

      }

      return buf;
   }

   /**
    * Replaces both writers; every later out, log and statistics call writes to the writers passed
    * here.
    */
   public static void setWriters(PrintWriter out, PrintWriter err) {
      _out = out;
      _err = err;
   }

   public static void out(String obj) {

      // Surrounds the message with blank lines.
      _out.println("");
      _out.println(obj);
      _out.println("");
   }

   public static void log(String obj) {

      if (!NoStackTrace) {
         _err.println("");

         // The Error is never thrown; it exists only to print a stack trace showing where log was
         // called.
         Error ex = new Error(obj);
         ex.printStackTrace(_err);

         _err.println("");
      }
   }

   public static void log(Throwable th) {

      if (!NoStackTrace) {
         _err.println("");

         th.printStackTrace(_err);

         _err.println("");
      }
   }

   public static void log(String obj, Throwable th) {

      if (!NoStackTrace) {
         _err.println("");
         _err.println(obj);

         th.printStackTrace(_err);

         _err.println("");
      }
   }

   public static ORB orb() {
      return POAUtils.orb();
   }

   /** The MBean server bound for the J2EE server, or null. */
   public static MBeanServer getMBeanServer() {
      return J2EEManagedObject.getMBeanServer();
   }

   public static String getJMXDefaultDomain() {
      MBeanServer server = getMBeanServer();
      // Null when no MBean server is bound.
      return server == null ? null : server.getDefaultDomain();
   }

   /** The server name, read from the setting that Container takes it from. */
   public static String getJ2EEServerName() {
      return Properties.getProperty("", "ejbcontainer");
   }

   /** The global transaction factory, created with the given properties. */
   public static TransactionFactory getLocalTransactionFactory(
         java.util.Properties props) {

      // Locks on Global's Class object. props matter only to the call that creates the factory;
      // later calls with other props get the existing one.
      if (_localTransactionFactory == null) {
         synchronized (globalClass == null
               ? (globalClass = classForName("com.mivotro.ejb.Global"))
               : globalClass) {
            if (_localTransactionFactory == null)
               _localTransactionFactory = new TransactionFactory(props);
         }
      }

      return _localTransactionFactory;
   }

   /** The global transaction factory. */
   public static TransactionFactory getLocalTransactionFactory() {

      // Shares the singleton with the props variant, so whichever variant runs first decides which
      // constructor is used.
      if (_localTransactionFactory == null) {
         synchronized (globalClass == null
               ? (globalClass = classForName("com.mivotro.ejb.Global"))
               : globalClass) {
            if (_localTransactionFactory == null)
               _localTransactionFactory = new TransactionFactory();
         }
      }

      return _localTransactionFactory;
   }

   /** A table of all homes in this process. */
   public static Hashtable _homes = new Hashtable();

   /**
    * Kept apart from _homes so a name can map to both a remote and a local home. Hashtable rejects
    * null names and homes with NullPointerException, and putting an existing name replaces the
    * earlier home.
    */
   public static Hashtable _localHomes = new Hashtable();

   public static EJBHome getHome(String name) {
      return (EJBHome)_homes.get(name);
   }

   public static void setHome(String name, EJBHome home) {
      _homes.put(name, home);
   }

   public static void setLocalHome(String name, EJBHome home) {
      _localHomes.put(name, home);
   }

   public static EJBHome getLocalHome(String name) {
      return (EJBHome)_localHomes.get(name);
   }

   /**
    * Seconds between statistics passes; 0 or less stops registerDescriptor from creating a
    * StatsWriter.
    */
   private static long _diagnosticPeriod = 5;

   public static EJBTimers _timer;

   public static long timerLastChanged;

   /**
    * Peak used and total memory in KB, raised only by updateMaxMemory.
    */
   public static long _maxUsedMemory;

   public static long _maxTotalMemory;

   public static void initEJBTimers() {
      // A non-numeric setting throws NumberFormatException. _timer is created only when
      // EJBTimers.getEJBTimers() is true; otherwise begin and end do nothing.
      _diagnosticPeriod = Long.parseLong(Properties.getProperty(
            "ejb.collect.stats_gather_frequency", "5"));

      if (EJBTimers.getEJBTimers())
         _timer = new EJBTimers();
   }

   /**
    * The null check turns timing calls into no-ops when timers are disabled.
    */
   public static void begin(Timer _type) {
      if (_timer != null)
         _timer.begin(_type);
   }

   public static void end(Timer _type) {
      if (_timer != null)
         _timer.end(_type);
   }

   public static void end(Timer _type, Method method, EnterpriseBean bean) {
      if (_timer != null)
         _timer.end(_type, method, bean);
   }

   public static void updateMaxMemory(long used, long total) {
      if (_maxUsedMemory < used)
         _maxUsedMemory = used;
      if (_maxTotalMemory < total)
         _maxTotalMemory = total;
   }

   /**
    * Registered with the thread pool as periodic work every period*1000 ms (for example 5 s gives
    * 5000 ms), with CompleteWork shutdown behaviour. run offers a self-driven loop for use on a
    * dedicated thread.
    */
   private static class StatsWriter implements ThreadWork, Runnable {

      private boolean _shutdownInProgress = false;

      private long _diagnosticPeriod;

      // for debugging.
      private static String _debugString = "EJB Statistics Writer";

      private ThreadWorkInfo _statsWriterWorkInfo;

      private int _counter = 0;

      StatsWriter(long diagnosticPeriod) throws Exception {

         _shutdownInProgress = false;

         _diagnosticPeriod = diagnosticPeriod;

         _statsWriterWorkInfo = Global.getThreadPool().addWork(this,
               (_diagnosticPeriod * 1000),
               ShutdownBehaviour.CompleteWork,
               false);

         _counter = 1;
      }

      public void stopMe() {
         // The flag ends the run loop after its current sleep, and removeWork takes the writer off
         // the pool. Failures are logged, not thrown, so shutdown continues.
         _shutdownInProgress = true;
         try {
            if (_statsWriterWorkInfo != null)
               Global.getThreadPool().removeWork(_statsWriterWorkInfo);
         } catch (Exception ex) {
            Global.log(ex);
         }
      }

      public String toString() {
         return _debugString;
      }

      public void run() {

         // An interrupt only cuts the sleep short, leading to an early doWork.
         while (!_shutdownInProgress) {
            try {

               Thread.currentThread().sleep(_diagnosticPeriod * 1000);
            } catch (InterruptedException ex) {
               ;
            }
            doWork();
         }
         if (threadDebug) {
            System.out.println(
                  "StatsWriteThread.registerDescriptor(): Detected exit of Thread "
                        + Thread.currentThread());
         }
      }

      public void doWork() {

         if (ThreadPool._monitorScheduledThreads) {
            // Heartbeat while scheduled-thread monitoring is on: the counter climbs from 1 to 24,
            // then a line is printed and it resets to 1, so with a 5 s period it prints about
            // every 120 s.
            if (_counter % 24 == 0) {
               _counter = 1;
               System.out
                     .println("Within STATSWRITER - " + new Date());
            } else
               _counter++;
         }

         // Print out the statistics.
         try {
            // Any Throwable from a pass is swallowed, reported only under
            // EJBTimers._ejbTimersDebug, so one failing pass does not stop later ones.
            Global.printStatistics();

            if (_timer != null) {
               _timer.updateStatsTable();

               if (EJBTimers.printTimers()) {
                  _timer.print();
               }

               // The timer snapshot and JDBC pool statistics are produced only when timers are
               // enabled.
               _timer.setMonitorTimersSnapshot();

               // Print out the JDBC Connection Pool statistics collected
               GenericConnectionPool.printJdbcPoolStatistics();
            }
         } catch (Throwable th) {
            if (EJBTimers._ejbTimersDebug) {
               Global.log("Warning: EJBTimers seems to have a problem: "
                     + th.getMessage());
               if (!Global.NoStackTrace)
                  th.printStackTrace();
            }
         }

      }

   }

   /**
    * Prints out the current container statistics. These are printed out as one
    * block.
    */
   private static void printStatistics() {

      // Go through and see if any of the statistics have changed
      boolean changed = false;

      Vector bufs = new Vector();

      // Index i here must match index i of _statisticsBuffers; registerDescriptor appends to both
      // vectors together under one lock.
      for (int i = 0; i < _statistics.size(); i++) {

         Statistics statistics = (Statistics)_statistics.elementAt(i);

         StringBuffer oldBuf = (StringBuffer)_statisticsBuffers.elementAt(i);
         StringBuffer newBuf = statistics.getBuffer();

         bufs.addElement(newBuf);

         if (!oldBuf.toString().equals(newBuf.toString())) {
            changed = true;

            // Save the new buffer
            _statisticsBuffers.setElementAt(newBuf, i);
         }
      }

      // Nothing is printed unless some bean's text changed or ignoreStatsDiff is set.
      if (!changed && !ignoreStatsDiff)
         return;

      // Get the memory utilization (in KB)

      Runtime runtime = Runtime.getRuntime();

      // Both figures are in KB. With total 65536 and free 16384, used is 49152, and the free share
      // is (16384/65536)*100, giving 25.0%.
      long totalMemory = runtime.totalMemory() / 1024;
      long usedMemory = totalMemory - runtime.freeMemory() / 1024;

      // Percentage of free memory, truncated to a whole number
      float freePercent = (long)(((float)(totalMemory - usedMemory)
            / (float)totalMemory) * 100);
      // Peaks are updated before printing, so the printed maxima include this sample.
      updateMaxMemory(usedMemory, totalMemory);
      // Print out the statistics

      StringBuffer buf = new StringBuffer();

      buf.append("\t\tEJB Container Statistics\n");
      buf.append("");

      buf.append("" + new Date() + "\n");

      buf.append("\t\t" + "Memory (used)" + "\t\t" + usedMemory + "")
            .append(_maxUsedMemory).append("");
      buf.append("\t\t" + "Memory (total)" + "\t\t" + totalMemory + "")
            .append(_maxTotalMemory).append("");
      buf.append("\t\t" + "Memory (free)" + "\t\t" + freePercent)
            .append("%\n");

      for (int i = 0; i < bufs.size(); i++) {
         buf.append("");
         buf.append(bufs.elementAt(i));
      }

      buf.append("");

      // The whole block is written in a single println.
      _out.println(buf.toString());
   }

   static void unregisterDescriptor(EjbDescriptor descriptor) {

      // Entries are matched by descriptor identity, not equals; the table entry is then removed by
      // unique bean id.
      synchronized (_statistics) {
         for (int i = 0; i < _statistics.size(); i++) {
            Statistics statistics = (Statistics)(_statistics.elementAt(i));
            if (statistics.getDescriptor() == descriptor) {
               if (threadDebug) {
                  System.out
                        .println("Global.unregisterDescriptor(): Removing a decriptor");
               }
               _statistics.removeElementAt(i);
            }
         }// for
      }// synchronized
      _statisticsTable.remove(descriptor.getUniqueBeanId());

   }// unregisterDescriptor

   /**
    * Registers a new descriptor with the container. Later we have a routine to
    * unregister the descriptor, when the deployment unit go away.
    */
   static Statistics registerDescriptor(EjbDescriptor descriptor)
         throws Exception {

      // The writer is created once, with the period in effect at the first registration.
      if (_statistics == null) {
         synchronized (globalClass == null
               ? (globalClass = classForName("com.mivotro.ejb.Global"))
               : globalClass) {
            if (_statistics == null) {

               // Create the data structures for statistics; _statistics, tested above, last
               _statisticsBuffers = new Vector();
               _statisticsTable = new Hashtable();
               _statistics = new Vector();

               if (_diagnosticPeriod > 0) {
                  _statsWriter = new StatsWriter(_diagnosticPeriod);
               }

            }// if null

         }// synchronized
      }// if null

      // Create the statistics
      Statistics statistics = new Statistics(descriptor);

      // Save the statistics in lookup table for this bean
      String uniqueBeanId = descriptor.getUniqueBeanId();
      // Registering a second descriptor with the same unique id replaces the table entry but adds
      // another vector entry.
      _statisticsTable.put(uniqueBeanId, statistics);

      // Save the statistics in vector
      synchronized (_statistics) {
         // save the new statistics
         _statistics.addElement(statistics);
         // An empty placeholder, so the first printStatistics pass treats any non-empty statistics
         // text as changed.
         _statisticsBuffers.addElement(new StringBuffer());
      }

      return statistics;
   }

   public static Statistics getStatistics(String name) {
      // Returns null for an id that was never registered.
      return (Statistics)_statisticsTable.get(name);
   }

   public static Hashtable getStatisticsTable() {
      return _statisticsTable;
   }

   protected static long getEJBDiagnosticPeriod() {
      return _diagnosticPeriod;
   }

   /**
    * Remove all the timer entries associated with this beanClass.
    */
   protected static synchronized void removeTimers(Class beanClass) {

      // Synchronized on the Global class; nothing happens when timers are disabled.
      if (null != _timer)
         _timer.removeTimers(beanClass);

   }

   public static ThreadPool getThreadPool() {
      // The pool is fetched once from ThreadPool and cached until clearGlobalVars drops it.
      if (_threadPool == null)
         _threadPool = ThreadPool.getThreadPool();
      return _threadPool;
   }

   protected static synchronized void shutdownInProgress() {
      // get rid of statsWriter
      if (null != _statsWriter) {
         // Stopping the writer first keeps its periodic pass from running after clearGlobalVars
         // sets the statistics vectors to null. Each POA is destroyed with etherealization and
         // without waiting for completion.
         _statsWriter.stopMe();
         _statsWriter = null;
      }

      // kill the POAs
      POAUtils.getPersistentPoa().destroy(true, false);
      POAUtils.getManagementPersistentPoa().destroy(true, false);
      POAUtils.getTransientPoa().destroy(true, false);

      clearGlobalVars();

   }

   protected static synchronized void clearGlobalVars() {
      // After the reset, the next registerDescriptor rebuilds statistics and the writer, and the
      // getters create a new factory, pool reference and callback. _timer itself is kept and only
      // told to shut down.
      if (null != _timer)
         _timer.shutdownInProgress();

      // statistics
      _statistics = null;
      _statisticsBuffers = null;
      _statisticsTable = null;

      // flush the global TransactionFactory
      _localTransactionFactory = null;

      if (_threadPool != null)
         _threadPool.shutdown();
      _threadPool = null;
      _txCallback = null;
   }

   private static volatile TxContextCallback _txCallback = null;

   public static TxContextCallback getTxContextCallback() {
      if (_txCallback == null) {
         synchronized (globalClass == null
               ? (globalClass = classForName("com.mivotro.ejb.Global"))
               : globalClass) {
            if (_txCallback == null) {
               // Each callback created gets a fresh TransactionMapImpl, so a callback rebuilt
               // after clearGlobalVars does not share the old map.
               _txCallback = new TxCallback(new TransactionMapImpl());
               if (debug)
                  System.out.println("Initialized CMP2 SPI");
            }
         }
      }
      return _txCallback;
   }

   /**
    * Adapts a TransactionMap to the persistence-manager callback; context get and put delegate
    * straight to the map.
    */
   private static class TxCallback implements TxContextCallback {

      private TransactionMap _txMap = null;

      TxCallback(TransactionMap txMap) {
         _txMap = txMap;
      }

      /**
       * Return synchronization object from the transaction map
       */
      public Synchronization getTxContext() {
         return _txMap.get();
      }

      /**
       * Put synchronization object into the transaction map
       */
      public void putTxContext(Synchronization sync) {
         _txMap.put(sync);
      }

      /**
       * Return datasource object looking up in the jndi tree
       */
      public DataSource getDataSource(String dataSourceName) {
         DataSource ds = null;
         try {
            // A naming failure becomes IllegalArgumentException naming the JNDI name, and a bound
            // object that is not a javax.sql.DataSource fails at the cast with ClassCastException.
            ds = (DataSource)JndiUtils.getNamingRootContext().lookup(dataSourceName);
         } catch (NamingException e) {
            throw new IllegalArgumentException(
                  "Unable to resolve the JNDI name: " + dataSourceName);
         }
         // Only the container's own DataSource type is accepted.
         if (!(ds instanceof com.mivotro.visitransact.DataSource)) {
            throw new IllegalArgumentException("Only DataSources of type "
                  + com.mivotro.visitransact.DataSource.class.getName()
                  + " supported, not: " + ds.getClass().getName());
         }
         return ds;
      }
   }

   /**
    * Cached Class used as the lock by the lazy getters; racing first assignments store the same
    * Class object, so all threads lock the same monitor.
    */
   static Class globalClass;

   static Class classForName(String c) {
      try {
         // Turns the checked exception into an Error so the lock expressions need no try block.
         return Class.forName(c);
      } catch (ClassNotFoundException x) {
         throw new NoClassDefFoundError(x.getMessage());
      }
   }

}// Global
