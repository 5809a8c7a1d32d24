/*
 * A thread pool for bean work, sized from ejb.mdb.* properties, that runs plain Runnables on the
 * ORB thread pool.
 */
package com.mivotro.ejb.mdb;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.Properties;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.ServerThreadInfo;
import com.mivotro.vbroker.orb.ThreadPool;
import com.mivotro.vbroker.orb.Work;

public class MDBThreadPool extends ThreadPool {

  private String THREAD_MAX_IDLE_DEFAULT = "300";
  private String THREAD_MAX_DEFAULT = "0";
  private String THREAD_MIN_DEFAULT = "0";

  /**
   * The defaults are a maximum idle of 300, a thread maximum of 0 and a thread minimum of 0. A
   * non-numeric property makes parseInt throw NumberFormatException, so construction fails.
   */
  public MDBThreadPool() {
    String maxIdle = Properties.getProperty(
      "ejb.mdb.threadMaxIdle", THREAD_MAX_IDLE_DEFAULT);
    String threadMax = Properties.getProperty(
      "ejb.mdb.threadMax",THREAD_MAX_DEFAULT);
    String threadMin = Properties.getProperty(
      "ejb.mdb.threadMin",THREAD_MIN_DEFAULT);
    if (Global.debug) {
      System.out.println("*mdb* MDBThreadPool is configured with " + 
        "[threadMaxIdle = " + maxIdle + "]" +
        "[threadMax = " + threadMax + "]" +
        "[threadMin = " + threadMin + "]" );
    }

    setThreadMaxIdle(Integer.parseInt(maxIdle));
    setMaxThreads(Integer.parseInt(threadMax));
    setThreadMin(Integer.parseInt(threadMin));
  }

  /**
   * @see ThreadPool#tls
   */
  public com.mivotro.vbroker.orb.ThreadLocal tls() {
    // Each call builds a new ServerThreadInfo for the ORB that POAUtils returns.
    return ServerThreadInfo.create(POAUtils.orb());
  }

  public void doWork(final Runnable r) {
    // The wrapping Work ignores the thread-local argument it receives and just runs r.
    super.doWork( 
      new Work() {
        public void run(com.mivotro.vbroker.orb.ThreadLocal t) {
          r.run();
        }
      });
  }
}
