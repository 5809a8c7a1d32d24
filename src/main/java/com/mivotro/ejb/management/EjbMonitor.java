/*
 * Answers monitoring queries for the EJB container as Properties whose keys begin with
 * ejbcontainer. getMonitorProperties reads the text after the first '=' of the specifier as a bean
 * name and picks one of three readers. With no '=' it returns container timer values, with '*' it
 * returns bean-state totals per bean kind, and otherwise it returns the state counts of the named
 * bean. Each reader builds a fresh Properties from snapshots held in Global and EJBTimers.
 * Failures inside them yield an empty or partly filled result instead of an exception.
 */
package com.mivotro.ejb.management;

import com.mivotro.ejb.EJBTimers;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.Statistics;
import com.mivotro.ejb.deployment.DescriptorTypeInfo;
import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.Timer;

import java.util.Enumeration;
import java.util.Properties;

public class EjbMonitor implements com.borland.enterprise.server.partition.service.Monitor {

  private String _serverName;
  private String _serviceName;
  private boolean _trace;
  private void Trace(String msg) {
    if(_trace)
      System.out.println(msg);
  }

  public EjbMonitor(String serverName ) {
    try {
      _serverName = serverName;
      _serviceName = "ejbcontainer";
      // Copied once here, so later changes to Global.debug do not switch tracing on or off for
      // this instance.
      _trace = Global.debug;
    } catch (Exception e) {
      System.err.println("ERROR: " + "Monitor()" + " threw " + e);
      e.printStackTrace();
    }
  }

  public Properties getMonitorProperties(String instrumentSpecifier) {
    Properties props = null;
    String beanName = null;
    // Runs outside the try, so a null specifier throws NullPointerException to the caller.
    // Example: "bean=Account" gives beanName "Account", while "bean=" gives an empty name that
    // takes the specific-bean path.
    int idx = instrumentSpecifier.indexOf('=');
    if (idx >= 0)
      beanName = instrumentSpecifier.substring(idx+1);
    try {
      if (beanName == null) {
        Trace ("getting container statistics");
        props = getContainerProperties();
      }
      else {
        if (beanName.equals ("*")) {
          Trace ("getting aggregate bean statistics");
          props = getAllBeanProperties();
        }
        else {
          // specific bean
          Trace ("getting bean-level statistics for " + beanName);
          props = getBeanProperties(beanName);
        }
      }
    } catch (Exception e) {
      props = new Properties();
    }

    return props;
  }

  private Properties getContainerProperties () {
    Properties containerProps = new Properties();

    try {
      if (Global._timer != null) {
        // Holds the snapshot's lock so its entries are not replaced while Timer.Count.value() of
        // them are read. Keys take the form ejbcontainer.timer.<instrumentName>. An exception
        // midway keeps the entries already added.
        synchronized(EJBTimers.monitorTimersSnapshot) {
          int N = Timer.Count.value();
          for (int i = 0; i < N; i++) {
            com.mivotro.ejb.gen.management.MonitorPackage.Timer curTimer = EJBTimers.monitorTimersSnapshot[i];
            containerProps.put(_serviceName +
                              ".timer." +
                                 curTimer.instrumentName,
                                 String.valueOf(curTimer.milliSeconds));
          }
        }
      }
    } catch(Exception e) {}

    return containerProps;
  }

  private Properties getBeanProperties (String beanName) {
    Properties beanProps = new Properties();
    try {
      Statistics stat = Global.getStatistics(beanName);
      if(stat != null) {
        // Index i of the snapshot is the BeanState with value i, giving keys such as
        // ejbcontainer.beanstate.bean.<beanName>.<stateName>.
        int[] beanstateProps =  stat.getStateCountsSnapshot();
        for(int i=0; i < beanstateProps.length; i++) {
          String beanStateName = BeanState.from_int(i).toString();
          beanProps.put(_serviceName +
                          ".beanstate.bean." + beanName + "." +
                          beanStateName, String.valueOf(beanstateProps[i]));
        }
      } else {
        Trace ("bean "+ beanName + " not found");
      }
    } catch(Exception e) {}

    return beanProps;
  }

  private Properties getAllBeanProperties() {
    Properties beansProps = new Properties();

    String[] beanID =  {"entity", "stateful", "stateless", "message"};
    int nID = beanID.length;
    int k;
    // one column per bean state
    int[][] beanstateProps =  new int[nID][11];
    for (int i = 0; i < nID; i++)
      for (int j = 0; j < 11; j++)
        beanstateProps[i][j] = 0;

    try {
      Enumeration e = Global.getStatisticsTable().elements();
      while (e.hasMoreElements()) {
        Statistics stat = (Statistics)(e.nextElement());
        DescriptorTypeInfo di = stat.getDescriptor();
        int[] stateStat = stat.getStateCountsSnapshot();
        // A descriptor that matches none of the four checks keeps id 0 and is counted in the
        // entity row. Example: two stateless beans with 3 and 4 in state 0 leave 7 in
        // beanstateProps[2][0].
        int id = 0;
        if (di.isEntity())
          id = 0;
        else if (di.isStatefulSession())
          id = 1;
        else if (di.isStatelessSession())
          id = 2;
        else if (di.isMDB())
          id = 3;
        // Only the first 11 counts are summed, and a shorter snapshot adds only the counts it has.
        for (k = 0; k < 11 && k < stateStat.length; k++)
          beanstateProps[id][k] += stateStat[k];
      }
    } catch(Exception ex) {}

    // Runs outside the try, so sums gathered before a failure are still reported, along with zeros
    // for every cell left untouched.
    for (int i = 0; i < nID; i++)
      for(k = 0; k < 11; k++) {
        String beanStateName = BeanState.from_int(k).toString();
        beansProps.put(_serviceName +
                      ".beanstate.aggregate." + beanID[i] + "." +
                       beanStateName, String.valueOf(beanstateProps[i][k]));
      }

    return beansProps;
  }

}
