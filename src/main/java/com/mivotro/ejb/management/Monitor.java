/*
 * Serves a CORBA monitoring interface for the EJB container. It answers remote queries with
 * container metadata, memory and timer figures, per-bean and aggregated bean-state counts, and
 * descriptor-based bean metadata, and it reads, writes or deletes files that a client names inside
 * the working directory. The constructor captures the host identity and a snapshot of the Java
 * system properties once, and keeps the jar and EAR tables it is given. Every later query reads
 * those tables, along with the container's global registries of homes, message listeners and
 * timers, at the moment of the call. A jar lookup goes from jar name to a table of EJB name to
 * home name, then from home name to a live home. An EAR lookup adds one more level above that.
 */
package com.mivotro.ejb.management;

import com.borland.enterprise.module.reflection.IMethod;
import com.mivotro.ejb.EJBHome;
import com.mivotro.ejb.EJBTimers;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.MDBListener;
import com.mivotro.ejb.deployment.ControlDescriptor;
import com.mivotro.ejb.deployment.EntityDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.deployment.SessionDescriptor;
import com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic;
import com.mivotro.ejb.gen.management.MonitorPackage.BeanType;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMethod;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty;
import com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty;
import com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType;
import com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJB;
import com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResource;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
import com.mivotro.ejb.gen.management.MonitorPackage.SessionType;
import com.mivotro.ejb.gen.management.MonitorPackage.Timer;
import com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute;
import com.mivotro.ejb.gen.management.MonitorPackage.TxnDemarcationType;
import com.mivotro.ejb.gen.management.Monitor_v4_5POA;
import com.mivotro.ejb.mdb.MDBListenerFactory;
import com.mivotro.ejb.portable.EJBMetaData;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.ORBSingleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class Monitor extends Monitor_v4_5POA {

    private String _serverName;
    private String _serviceName;
    /**
     * Stays empty after construction and is reported as-is in the container metadata.
     */
    private String _description;
    private String _hostName;
    private String _hostAddress;
    private boolean _providesNameService;
    /**
     * The four provides flags are fixed at construction and only echoed back in
     * getContainerMetaData.
     */
    private boolean _providesLocalTxnSvc;
    private boolean _providesJavaDB;
    private boolean _providesSessionStorageService;
    /**
     * Snapshot of the system properties taken by the constructor, so properties changed later are
     * not reflected in the metadata.
     */
    private JavaProperty[] _javaSystemProperties;
    /**
     * Maps an EJB jar name to a Hashtable of EJB name to home name. The reference is kept rather
     * than copied, so entries the caller adds or removes later show up in later queries.
     */
    private Hashtable _ejbJarContents;
    /**
     * Maps an EAR name to a Hashtable of jar name to the same EJB-name-to-home-name table used for
     * plain jars.
     */
    private Hashtable _earContents;
    /**
     * Copied from Global.debug once in the constructor, so changing Global.debug afterwards does
     * not switch tracing on or off for this instance.
     */
    private boolean _trace;

    /**
     * Turns the forward slashes used by monitor clients into the platform separator. For example,
     * "a/b.jar" becomes "a\b.jar" where the separator is a backslash, and comes back unchanged
     * where it is already a slash.
     */
    public static String normalizeToLocalPath(String s) {
        return s.replace('/', File.separatorChar);
    }

    /**
     * Inverse of normalizeToLocalPath, applied to jar names before they are reported. For example,
     * "lib\x.jar" becomes "lib/x.jar" on a backslash platform.
     */
    public static String normalizeToMonitorPath(String s) {
        return s.replace(File.separatorChar, '/');
    }

    public Monitor(String server_name,
                   boolean providesNameService,
                   boolean providesLocalTxnSvc,
                   boolean providesJavaDB,
                   boolean providesSessionStorageService,
                   Hashtable ejbJarContents,
                   Hashtable earContents) {
        // Any failure here, such as not resolving the local host, is printed and swallowed. The
        // instance is still created, and fields assigned after the failing step stay null.
        try {
            _serverName = server_name;
            // Prefix of every property key built by getContainerProperties, getBeanProperties and
            // getAllBeanProperties.
            _serviceName = "ejbcontainer";
            _description = new String("");

            _providesNameService = providesNameService;
            _providesLocalTxnSvc = providesLocalTxnSvc;
            _providesJavaDB = providesJavaDB;
            _providesSessionStorageService = providesSessionStorageService;

            _ejbJarContents = ejbJarContents;
            _earContents = earContents;

            Properties theSystemProperties = System.getProperties();

            // size up and capture the System Properties
            int nSysProps = theSystemProperties.size();
            // The array is sized from the property count and filled in enumeration order.
            _javaSystemProperties = new JavaProperty[nSysProps];

            Enumeration keys = theSystemProperties.propertyNames();
            int propTableIndex = 0;
            while(keys.hasMoreElements()) {
                String key = (String)(keys.nextElement());
                String value = theSystemProperties.getProperty(key);
                // Properties.getProperty returns null for a key whose value is not a String. The
                // empty string is used instead so the IDL struct holds no null.
                if (value == null) {
                    value = "";
                }
                 _javaSystemProperties[propTableIndex] = new JavaProperty(key, value);
                propTableIndex++;
            }
            _trace = Global.debug;

            // Looked up once, so the host name and address reported later are those at
            // construction time.
            InetAddress theAddress = InetAddress.getLocalHost();
            _hostName = theAddress.getHostName();
            _hostAddress = theAddress.getHostAddress();
        }
        catch (Exception ex) {
            System.err.println("ERROR: Monitor() threw " + ex);
            ex.printStackTrace();
        }

    }


    /**
     * Combines the fields captured at construction with the current jar names. Jar names are read
     * from the shared table on each call, so newly deployed jars appear without rebuilding the
     * monitor.
     */
    public ContainerMetaData getContainerMetaData() throws ServiceException {
        ContainerMetaData theMetaData = null;

        try {
            // Rip through _ejbJarContents (a Hashtable of Hashtables) and boil
            //  the routing info down to an array of Strings
            String deploymentSets[] = new String[_ejbJarContents.size()];
            Enumeration keys = _ejbJarContents.keys();  // these are EJB jar names

            int theIndex = 0;
            while(keys.hasMoreElements()) {
                deploymentSets[theIndex] = (String) keys.nextElement();
                // Converted to forward slashes for the client. On a backslash platform,
                // "dir\app.jar" is reported as "dir/app.jar".
                deploymentSets[theIndex] = normalizeToMonitorPath(deploymentSets[theIndex]);
                theIndex ++;
            }
            if (_trace) {
                System.out.println("getContainerMetaData() returning ["+deploymentSets.length+"] EJB Jar names: ");
                for (int i = 0; i < deploymentSets.length; i++) {
                    System.out.println("  EJB Jar ["+i+"] ["+deploymentSets[i]+"]");
                }
            }

            // Rip through _earContents (a Hashtable of Hashtables) and boil
            //  the routing info down to an array of Strings
            String earKeySet[] = new String[_earContents.size()];
            // EAR names go through the same separator conversion as the jar names.
            keys = _earContents.keys();  // these are EAR names

            theIndex = 0;
            while(keys.hasMoreElements()) {
                earKeySet[theIndex] = (String) keys.nextElement();
                earKeySet[theIndex] = normalizeToMonitorPath(earKeySet[theIndex]);
                theIndex ++;
            }

            theMetaData = new ContainerMetaData(
                        _serverName,
                        _description,
                        "5.2.1",
                        "Mar 21, 2002",
                        _hostName,
                        _hostAddress,
                        _javaSystemProperties,
                        _providesNameService,
                        _providesLocalTxnSvc,
                        _providesJavaDB,
                        _providesSessionStorageService,
                        deploymentSets);
        }
        catch (Exception ex) {
            if (_trace) {
                System.out.println("getContainerMetaData() caught exception "+ex);
            }
            System.err.println("ERROR: getContainerStats() threw " + ex);

            // Whatever went wrong is reported to the caller as a ServiceException carrying the
            // original exception's message.
            String exString = ex.getMessage();
            throw new ServiceException("Unable to obtain EJB Container metadata, unexpected exception: " + exString);
        }
        return theMetaData;
    }

    /**
     * Translates the container's transaction attribute into the monitor's IDL enum. A missing
     * attribute and BeanManaged both map to NotSupported, since neither makes the container start
     * a transaction for the method. For example, _RequiresNew maps to RequiresNew. Any code not
     * listed raises BAD_PARAM, which the caller's exception handler turns into a ServiceException.
     */
    private static TransactionAttribute mapMethodTxnAttribute(com.mivotro.ejb.enums.TransactionAttribute attribute) {
        TransactionAttribute theResultVar = null;

        if (attribute == null) return TransactionAttribute.NotSupported;

        // map the container's attribute codes onto the monitor's IDL enum
        switch(attribute.value()){
            case com.mivotro.ejb.enums.TransactionAttribute._Supports:
                theResultVar = TransactionAttribute.SupportsTxn;
                break;
            case com.mivotro.ejb.enums.TransactionAttribute._NotSupported:
            case com.mivotro.ejb.enums.TransactionAttribute._BeanManaged:
                theResultVar = TransactionAttribute.NotSupported;
                break;
            case com.mivotro.ejb.enums.TransactionAttribute._Required:
                theResultVar = TransactionAttribute.Required;
                break;
            case com.mivotro.ejb.enums.TransactionAttribute._RequiresNew:
                theResultVar = TransactionAttribute.RequiresNew;
                break;
            case com.mivotro.ejb.enums.TransactionAttribute._Mandatory:
                theResultVar = TransactionAttribute.Mandatory;
                break;
            case com.mivotro.ejb.enums.TransactionAttribute._Never:
                theResultVar = TransactionAttribute.Never;
                break;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
        return theResultVar;
    }

    /**
     * Produces a short readable type name. For arrays, the loop counts the dimensions down to the
     * element type, so String[][] becomes "String[][]" instead of the JVM form
     * "[[Ljava.lang.String;", and int[] becomes "int[]". Non-array types keep their full name
     * except for a leading "java.lang." (10 characters), so java.util.Vector stays
     * "java.util.Vector".
     */
    static String getTypeName(Class c) {
        if (c.isArray()) {
            try {
                Class cl = c;
                int dimensions = 0;
                while (cl.isArray()) {
                    dimensions++;
                    cl = cl.getComponentType();
                }
                StringBuffer sb = new StringBuffer();
                String theName = cl.getName();
                if (theName.startsWith("java.lang.")) {
                    theName = theName.substring(10);
                }
                sb.append(theName);
                for (int i = 0; i < dimensions; i++) {
                  sb.append("[]");
                }
                return sb.toString();
            } catch (Throwable t) { /*FALLTHRU*/ }
        }
        String theName = c.getName();
        if (theName.startsWith("java.lang.")) {
            theName = theName.substring(10);
        }

        return theName;
    }



    /**
     * Builds a compact signature from the return type, the name and the parameter types, each
     * passed through getTypeName. For example, a method returning String named find with
     * parameters int and Object[] gives "String find(int, Object[])".
     */
    private String getTerseMethodSignature(Method method) {

        StringBuffer sb = new StringBuffer();
        sb.append((getTypeName(method.getReturnType())) + " ");
        sb.append((method.getName()) + "(");

        Class[] params = method.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            // Parameters after the first are prefixed with ", ", so a method with no parameters
            // gives "name()".
            if (i > 0)
                sb.append(", ");
            sb.append(getTypeName(params[i]));
        }
        sb.append(")");

        return (sb.toString());
    }

    /**
     * Prints only when tracing was on at construction.
     */
    private void Trace(String s) {
        if (_trace) {
            System.out.println(s);
        }
    }

    /**
     * Reports the current heap figures together with the peak figures that Global keeps, plus the
     * timer snapshot when timers are running.
     */
    public ContainerStats getContainerStats() throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {

        ContainerStats theStats = null;

        try {
            Runtime v = Runtime.getRuntime();
            Long totalMemoryTemp = new Long(v.totalMemory());
            Long freeMemoryTemp = new Long(v.freeMemory());
            // Used memory is the total heap minus its free part, in bytes.
            Long usedMemoryTemp = new Long(totalMemoryTemp.longValue() - freeMemoryTemp.longValue());

            // The current figures go to Global in kilobytes. Long division drops the remainder, so
            // 1,000,000 bytes used is passed as 976.
            Global.updateMaxMemory(usedMemoryTemp/1024, totalMemoryTemp/1024);

            // The peak values read back from Global are treated as kilobyte counts and multiplied
            // by 1024 to return to bytes. A peak of 976 KB is reported as 999,424 bytes.
            Long totalmemory = new Long(Global._maxTotalMemory*1024L);
            Long usedmemory  = new Long(Global._maxUsedMemory*1024L);

            // If timers are enabled, report them from the timers snapshot
            if (Global._timer != null) {
                if (_trace) {
                    System.out.println("getContainerStats() setting up timers from snapshot");
                }
                // Holds the snapshot's monitor while the stats object is built, so code that also
                // synchronizes on this array cannot interleave with the read.
                synchronized(EJBTimers.monitorTimersSnapshot) {
                    theStats = new ContainerStats(usedMemoryTemp.intValue(), totalMemoryTemp.intValue(),
                                                  usedmemory.intValue(), totalmemory.intValue(),
                                                  EJBTimers.monitorTimersSnapshot, new Long(Global.timerLastChanged).intValue());

                }
            }
            else {
                if (_trace) {
                    System.out.println("getContainerStats(): no timers, set empty values");
                }
                // With no timer running, the client gets an empty timer array and a zero change
                // stamp.
                theStats = new ContainerStats(usedMemoryTemp.intValue(), totalMemoryTemp.intValue(),
                                              usedmemory.intValue(), totalmemory.intValue(),
                                              new Timer[0],
                                              0);
            }
        }
        catch (Exception ex) {
            if (_trace) {
                System.out.println("getContainerStats() caught exception "+ex);
            }
            System.err.println("ERROR: getContainerStats() threw " + ex);
            ex.printStackTrace();
            String exString = ex.getMessage();
            throw new ServiceException("Unable to obtain EJB container statistics, unexpected exception: " + exString);
        }
        if (_trace) System.out.println(theStats.toString());
        return theStats;
    }

    /**
     * Returns an empty Properties when timers are off. Otherwise it adds one entry per timer, with
     * keys of the form "ejbcontainer.timer.<instrumentName>" and values giving milliseconds as a
     * string.
     */
    public java.util.Properties getContainerProperties() throws ServiceException {
        java.util.Properties theProperties = new java.util.Properties();
        try {
            // If timers are enabled, report them from the timers snapshot
            if (Global._timer != null) {
                synchronized(EJBTimers.monitorTimersSnapshot) {
                    // The number of entries read comes from the timer enum's Count value, not from
                    // the snapshot's length.
                    int  countOfElements = com.mivotro.ejb.enums.Timer.Count.value();
                    for(int i=0; i<countOfElements; i++) {
                        Timer theElement = EJBTimers.monitorTimersSnapshot[i];
                        String propertyPath = _serviceName + ".timer." + theElement.instrumentName;
                        String propertyValue = String.valueOf(theElement.milliSeconds);
                        theProperties.put(propertyPath, propertyValue);
                    }
                }
            }
        }
        catch (Exception ex) {
            // Nothing bad.  We'll just have to return what we can
            return theProperties;
        }
        return theProperties;
    }


    /**
     * Looks the name up first among EJB homes and then among deployed message listeners. For
     * either kind, it emits one key per state counter:
     * "ejbcontainer.beanstate.bean.<beanName>.<state>", where position i of the snapshot is named
     * by BeanState.from_int(i). For example, a snapshot {2, 5} for bean "Cart" gives two keys with
     * values "2" and "5". An unknown name yields an empty result rather than UnknownName.
     */
    public java.util.Properties getBeanProperties(String beanName) throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        java.util.Properties theProperties = new java.util.Properties();

        try {
            EJBHome theHome = com.mivotro.ejb.Global.getHome(beanName);

            if (theHome != null) {
                int[] stateTotals = theHome.getStatistics().getStateCountsSnapshot();

                for (int i = 0; i < stateTotals.length; i++) {
                    com.mivotro.ejb.enums.BeanState beanState =
                        com.mivotro.ejb.enums.BeanState.from_int(i);
                    String beanStateStr = beanState.toString();

                    String propertyPath = _serviceName + ".beanstate.bean." + beanName + "." + beanStateStr;
                    String propertyValue = String.valueOf(stateTotals[i]);

                    theProperties.put(propertyPath, propertyValue);
                }

            } else {
                // Only reached when no home is registered under this name, so a home takes
                // precedence over a listener with the same key.
                MDBListener ejbListener = (MDBListener) MDBListenerFactory._deployedListeners.get(beanName);
                if (ejbListener != null) {
                    int[] stateTotals = ejbListener.getStatistics().getStateCountsSnapshot();

                    for (int i = 0; i < stateTotals.length; i++) {
                        com.mivotro.ejb.enums.BeanState beanState =
                            com.mivotro.ejb.enums.BeanState.from_int(i);
                        String beanStateStr = beanState.toString();

                        String propertyPath = _serviceName + ".beanstate.bean." + beanName + "." + beanStateStr;
                        String propertyValue = String.valueOf(stateTotals[i]);

                        theProperties.put(propertyPath, propertyValue);
                    }
                } else {
                    Trace("bean "+beanName+" not found");
                }
            }
        }
        catch (Exception ex) {
            // Nothing bad.  We'll just have to return what we can
            return theProperties;
        }
        return theProperties;
    }

    /**
     * Sums state counts over every deployed bean into four kinds (entity, stateful, stateless,
     * message) by eleven states. It then emits all 44 combinations as
     * "ejbcontainer.beanstate.aggregate.<kind>.<state>", including zeros.
     */
    public java.util.Properties getAllBeanProperties() throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        Properties theProperties = new Properties();
        String beanKinds[] = { "entity", "stateful", "stateless", "message" };
        int nBeanKinds = beanKinds.length;
        // Row index follows beanKinds. Column index is the state number later passed to
        // BeanState.from_int.
        int[][] beanStateCounts = new int[nBeanKinds][11];

        int i, j;

        for (i = 0; i < nBeanKinds; i++) {
            for (j = 0; j < 11; j++) {
                beanStateCounts[i][j] = 0;
            }
        }

        try {
            // Enumerate all the homes and sum their state counts per bean kind

            for (Enumeration e = com.mivotro.ejb.Global._homes.keys(); e.hasMoreElements(); ) {
                String key = (String) e.nextElement();
                EJBHome theHome = Global.getHome(key);
                EJBMetaData theBeanType = (com.mivotro.ejb.portable.EJBMetaData) theHome.getEJBMetaData();
                int[] stateTotals = theHome.getStatistics().getStateCountsSnapshot();
                int beanKindIndex;
                // Anything that is not a session bean counts as entity (row 0). A session bean
                // that is not stateless counts as stateful (row 1), and the rest as stateless (row
                // 2).
                if ( ! theBeanType.isSession()) {
                    beanKindIndex = 0;
                } else if ( ! theBeanType.isStatelessSession()) {
                    beanKindIndex = 1;
                } else {
                    beanKindIndex = 2;
                }
                // Only the first eleven counters of a snapshot are added, and a shorter snapshot
                // adds just what it has. Two stateless homes with 3 and 4 in state 0 give 7 in row
                // 2, column 0.
                for (j = 0; j < 11 && j < stateTotals.length; j++) {
                    beanStateCounts[beanKindIndex][j] = beanStateCounts[beanKindIndex][j]+stateTotals[j];
                }
            }

            // Message-driven beans come from the listener registry, not from the homes, and always
            // go into row 3.
            for (Enumeration e = com.mivotro.ejb.mdb.MDBListenerFactory._deployedListeners.elements();
                        e.hasMoreElements(); ) {
                MDBListener ejbListener =
                            (MDBListener) e.nextElement();
                MDBDescriptor theDescriptor = (MDBDescriptor) ejbListener.getEJBDeploymentDescriptor();
                theDescriptor.getBeanKey();
                int[] stateTotals = ejbListener.getStatistics().getStateCountsSnapshot();
                int beanKindIndex = 3;  // "message"

                for (j = 0; j < 11 && j < stateTotals.length; j++) {
                    beanStateCounts[beanKindIndex][j] = beanStateCounts[beanKindIndex][j]+stateTotals[j];
                }
            }
        }
        catch (Exception ex) {
            // Nothing bad.  We'll just report what was counted so far
        }

        for (i = 0; i < nBeanKinds; i++) {
            String beanKind = beanKinds[i];
            for (j = 0; j < 11; j++) {
                        com.mivotro.ejb.enums.BeanState beanState =
                            com.mivotro.ejb.enums.BeanState.from_int(j);
                String beanStateStr = beanState.toString();

                String propertyPath = _serviceName + ".beanstate.aggregate." + beanKind + "." + beanStateStr;
                String propertyValue = String.valueOf(beanStateCounts[i][j]);

                theProperties.put(propertyPath, propertyValue);
            }
        }

        return theProperties;
    }


    /**
     * Resolves the EAR, then the jar inside it, and returns the EJB names in that jar's table. A
     * miss at either level raises UnknownName carrying the name that was not found. Names are
     * returned in Hashtable order, and the EAR and jar names are matched exactly as given.
     */
    public String[] getEJBsInEarModule(String earName, String jarName) throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        Trace("getEJBsInEarModule("+earName+", "+jarName+")");

        // Does the earName parameter refer to a known EAR?
        Hashtable jarContents = (Hashtable) _earContents.get(earName);

        if (jarContents == null) {
            Trace("getEJBsInEarModule() throwing UnknownName because there are no jarContents for earName ["+earName+"]");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(earName);
        }

        Hashtable ejbContents = (Hashtable) jarContents.get(jarName);
        // Does the jarName parameter refer to a known EJB Jar Name?
        if (ejbContents == null) {
            Trace("jarContents() throwing UnknownName because there are no jarContents for EJB jar name ["+jarName+"] in EAR ["+earName+"]");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(jarName);
        }

        // Get the list of EJB names in this EJB Jar Module
        String[] ejbNames = new String[ejbContents.size()];
        try {
            Enumeration e = ejbContents.keys();
            int i = 0;
            while (e.hasMoreElements()) {
                ejbNames[i] = (String)e.nextElement();
                i++;
            }
        }
        catch (Exception ex) {
            System.err.println("ERROR: getEJBsInEarModule() threw " + ex);
            ex.printStackTrace();
            Trace("ERROR: getEJBsInEarModule() threw " + ex);
            String exString = ex.getMessage();
            throw new com.mivotro.ejb.gen.management.MonitorPackage.ServiceException("Unable to list the EJBs in the EAR Module ["+jarName+"] in EAR ["+earName+", unexpected exception: " + exString);
        }

        if (_trace) {
            Trace("getEJBsInEarModule("+earName+", "+jarName+") returning ["+ejbNames.length+"] EJBs: ");
            for (int i = 0; i < ejbNames.length; i++) {
                System.out.println("  EJB["+i+"] ["+ejbNames[i]+"]");
            }
        }
        return ejbNames;
    }


    /**
     * Same as getEJBsInEarModule but resolves the jar in the standalone jar table. An unknown jar
     * raises UnknownName.
     */
    public String[] getEJBsInJar(String jarName) throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        Trace("getEJBsInJar("+jarName+")");
        // Does the jarName parameter refer to a known EJB Jar Name?
        Hashtable ejbContents = (Hashtable) _ejbJarContents.get(jarName);
        if (ejbContents == null) {
            Trace("Ejb jar ["+jarName+"] not found");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(jarName);
        }

        // Get the list of EJB names in this EJB Jar Module
        String[] ejbNames = new String[ejbContents.size()];
        try {
            Enumeration e = ejbContents.keys();
            int i = 0;
            while (e.hasMoreElements()) {
                ejbNames[i] = (String)e.nextElement();
                i++;
            }
        }
        catch (Exception ex) {
            System.err.println("ERROR: getEJBsInJar() threw " + ex);
            ex.printStackTrace();
            Trace("ERROR: getEJBsInJar() threw " + ex);
            String exString = ex.getMessage();
            throw new com.mivotro.ejb.gen.management.MonitorPackage.ServiceException("Unable to list the EJBs in the EJB Jar ["+jarName+"], unexpected exception: " + exString);
        }

        if (_trace) {
            Trace("getEJBsInJar("+jarName+") returning ["+ejbNames.length+"] EJBs: ");
            for (int i = 0; i < ejbNames.length; i++) {
                System.out.println("  EJB["+i+"] ["+ejbNames[i]+"]");
            }
        }

        return ejbNames;
    }


    /**
     * Resolves the EAR and then the jar, raising UnknownName for whichever is missing, and hands
     * the jar's EJB table to the shared three-argument getEJBMetaData.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData getEarEJBMetaData(String earName,
                                                                                       String jarName,
                                                                                       String ejbName)
                    throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
                           com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        Trace("getEarEJBMetaData(earName ["+earName+"], jarName ["+jarName+"], ejbName ["+ejbName+"])");

        // Does the earName parameter refer to a known EAR?
        Hashtable jarContents = (Hashtable) _earContents.get(earName);

        if (jarContents == null) {
            Trace("getEarEJBMetaData() throwing UnknownName because there are no jarContents for earName ["+earName+"]");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(earName);
        }

        Hashtable ejbContents = (Hashtable) jarContents.get(jarName);
        // Does the jarName parameter refer to a known EJB Jar Name?
        if (ejbContents == null) {
            Trace("getEarEJBMetaData() throwing UnknownName because there are no jarContents for EJB jar name ["+jarName+"] in EAR ["+earName+"]");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(jarName);
        }

        return getEJBMetaData(ejbContents, jarName, ejbName);
    }

    /**
     * Resolves a standalone jar, then shares the same metadata builder as the EAR path.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData getEJBMetaData(String jarName, String ejbName)
                    throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
                           com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        Trace("getEJBMetaData(jarName ["+jarName+"], ejbName ["+ejbName+"])");

        // Does the jarName parameter refer to a known EJB Jar Name?
        Hashtable ejbContents = (Hashtable) _ejbJarContents.get(jarName);
        if (ejbContents == null) {
            Trace("getEJBMetaData() throwing UnknownName because there are no jarContents for jarName ["+jarName+"]");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(jarName);
        }

        return getEJBMetaData(ejbContents, jarName, ejbName);
    }


    /**
     * Maps the EJB name to its home name through the jar's table, fetches the live home from
     * Global, and fills the IDL metadata from the home's deployment descriptor. An unknown EJB
     * name, or a home name with no live home, raises UnknownName. Any failure while reading the
     * descriptor, including the null-descriptor case below, is caught by the surrounding handler
     * and reissued as a fresh ServiceException.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData getEJBMetaData(Hashtable jarContents, String jarName, String ejbName)
                    throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
                           com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        // Does the ejbName parameter refer to a known EJB within this Jar?

        String homeName = (String) jarContents.get(ejbName);
        if (homeName == null) {
            Trace("getEJBMetaData() throwing UnknownName because cannot find jarContents for jarName ["+jarName+"], ejbName ["+ejbName+"])");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(ejbName);
        }

        // Get the Container Server's deployment descriptor information for this Enterprise Bean
        Trace("getEJBMetaData() calling getHome("+homeName+")");
        EJBHome ejbHome = com.mivotro.ejb.Global.getHome(homeName);

        if (ejbHome == null) {
            Trace("getEJBMetaData() throwing UnknownName because getHome("+homeName+") returned null)");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(homeName);
        }

        // populate and return the information in a MetaData structure
        com.mivotro.ejb.deployment.EjbDescriptor theDescriptor = null;
        com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData theMetaData =
                new com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData();
        try {
            //  fill in the Monitor Metadata from the EJB deployment descriptor object
            theMetaData.ejbName =  ejbName;

            theDescriptor = ejbHome.getEJBDeploymentDescriptor();
            if (theDescriptor == null) {
                Trace("Monitor.getEJBMetaData() ejbHome("+homeName+").getDeploymentDescriptor() returned null");
                String exceptionDetail =
                      new String("Monitor.getEJBMetaData() unable to get deployment descriptor information from ejbHome for EJB home name ["+homeName+"]");
                System.err.println(exceptionDetail);
                throw new com.mivotro.ejb.gen.management.MonitorPackage.ServiceException(exceptionDetail);
            }

            theMetaData.description = theDescriptor.getDescription();
            if (theMetaData.description == null) theMetaData.description = "";
            // These lines require the descriptor to supply home name, bean, home and remote
            // classes. A missing one makes the call fail with a ServiceException.
            theMetaData.homeName = theDescriptor.getHomeName().toString();
            theMetaData.beanClassName = theDescriptor.getBeanClass().getName();
            theMetaData.homeClassName = theDescriptor.getHomeClass().getName();
            theMetaData.remoteClassName = theDescriptor.getRemoteClass().getName();

            // Get the environment variables, and store these as EJBProperties (IDL type)
            // theDescriptor.getProperties() returns a Hashtable
            theMetaData.environment = new EJBProperty[((Hashtable)theDescriptor.getProperties()).size()];
            int nElements = theMetaData.environment.length;

            Enumeration enumeration = ((Hashtable)theDescriptor.getProperties()).keys();
            // Walks a fixed number of slots, one per property counted above, taking one key per
            // slot. Each value is wrapped in a CORBA Any holding the string.
            for (int i = 0; i < nElements; i++) {
                theMetaData.environment[i] = new EJBProperty();

                if (enumeration.hasMoreElements()) {
                    // fill in the property here...
                    String key = (String)enumeration.nextElement();

                    theMetaData.environment[i].name = key;
                    theMetaData.environment[i].description = "";
                    theMetaData.environment[i].value = ((ORBSingleton)POAUtils.orb()).create_any();

                    // Ask getProperties() for a Java Properties object, and ask for the String for the key
                    String value = ((Properties)theDescriptor.getProperties()).getProperty(key);

                    // A non-String property value reads back as null and is sent as the empty
                    // string.
                    if (value == null) value = "";
                    theMetaData.environment[i].value.insert_string(value);
                }
                else {
                    // error condition - got fewer EJB environment properties than expected
                    String warningDetail =
                          new String("Monitor.getEJBMetaData() Unexpectedly encountered fewer EJB properties than the "+
                                ((Hashtable)theDescriptor.getProperties()).size()+" defined ");
                    System.err.println(warningDetail);
                    if (_trace) {
                        System.out.println(warningDetail);
                    }
                    // the safest and simplest to do is create a zero length string
                    theMetaData.environment[i].name = "";
                    theMetaData.environment[i].description = "";
                    theMetaData.environment[i].value = ((ORBSingleton)POAUtils.orb()).create_any();
                    theMetaData.environment[i].value.insert_string("");
                }
            }

            // Any non-session descriptor is treated as an entity bean and cast to EntityDescriptor
            // below.
            if (!theDescriptor.isSession()) {

                theMetaData.beanType = BeanType.entity;
                // the entity descriptor knows about the persistence model (CMP or BMP)
                if ( theDescriptor.getEntityDescriptor().isContainerManagedPersistence() ) {
                    theMetaData.persistenceType = PersistenceType.Container;

                }
                else {
                    theMetaData.persistenceType = PersistenceType.Bean;
                }

                theMetaData.primaryKeyClassName = "";
                theMetaData.primaryKeyClassName = ((EntityDescriptor)theDescriptor).getPrimaryKeyClass().getName();
                theMetaData.reentrant = theDescriptor.isReentrant();

                // The container-managed field names are copied from the Vector into the IDL string
                // array in their stored order.
                Vector fieldNames = ((EntityDescriptor)theDescriptor).getContainerManagedFieldNames();
                theMetaData.persistentFields = new String[fieldNames.size()];
                for (int z=0; z<fieldNames.size(); z++) {
                    theMetaData.persistentFields[z] = (String) fieldNames.elementAt(z);
                }

                // getCMPFields may return null, which is turned into an empty array so the result
                // always has a primaryFields array.
                Field[] primaryFields = com.mivotro.ejb.Util.getCMPFields(((EntityDescriptor)theDescriptor).getPrimaryKeyClass());
                if (primaryFields==null) {
                    primaryFields= new Field[0];
                }
                theMetaData.primaryFields = new String[primaryFields.length] ;
                for (int y=0; y<primaryFields.length; y++) {
                    theMetaData.primaryFields[y] = primaryFields[y].getName();
                }

                // The session-only members still receive values, so every struct member is set
                // before marshalling.
                theMetaData.sessionType = SessionType.Stateless;  // not at all sure what value(s) to use here
                theMetaData.transactionType = TxnDemarcationType.ContainerDemarcation; // not at all sure what value(s) to use here
                theMetaData.life_timeout = 0; // not sure what "life_timeout" refers to
            }
            else {

                // Session beans carry no persistence or key data. The entity-only members are
                // given empty or false values so none is left null.
                theMetaData.beanType = BeanType.session;

                if (theDescriptor.isStatefulSession()) {
                    theMetaData.sessionType = SessionType.Stateful;
                } else {
                    theMetaData.sessionType = SessionType.Stateless;
                }
                if ( ((SessionDescriptor)theDescriptor).isContainerManagedTxn() ){
                    theMetaData.transactionType = TxnDemarcationType.ContainerDemarcation;
                }
                else {
                    theMetaData.transactionType = TxnDemarcationType.BeanDemarcation;  // not at all sure what value(s) to use here
                }

                theMetaData.life_timeout = 0;   // not sure what "life_timeout" refers to

                theMetaData.persistenceType = PersistenceType.Container;   // not at all sure what value(s) to use here
                theMetaData.primaryKeyClassName = "";  // SessionBeans don't have a PrimaryKey Class
                theMetaData.reentrant = false;
                theMetaData.persistentFields = new String[0];
                theMetaData.primaryFields = new String[0];
            }


            // Each declared home method becomes an EJBMethod holding its name, an empty
            // description, the terse signature from getTerseMethodSignature, the full
            // Method.toString form and its transaction attribute.
            IMethod homeMethods[] = theDescriptor.getHomeIClass().getDeclaredMethods();
            Vector method_ptrs = new Vector();
            for (int i = 0; i < homeMethods.length; i++) {

                // obtain transactional attributes

                TransactionAttribute theTxnAttribute = TransactionAttribute.NotSupported;
                ControlDescriptor controlDescriptor = theDescriptor.getControlDescriptor( homeMethods[i]);


                if (controlDescriptor != null) {
                    com.mivotro.ejb.enums.TransactionAttribute txnAttribute = controlDescriptor.getTransactionAttribute();
                    theTxnAttribute = mapMethodTxnAttribute(txnAttribute);
                }
                method_ptrs.addElement(
                    new EJBMethod(homeMethods[i].getName(),
                                  "",
                                  getTerseMethodSignature(homeMethods[i].getMethodObject() ),
                                  homeMethods[i].getMethodObject().toString(),
                                  theTxnAttribute));
            }

            // Vector.copyInto fills an array sized exactly to the collected methods, keeping
            // declaration order.
            theMetaData.homeMethods = new EJBMethod[method_ptrs.size()];
            method_ptrs.copyInto(theMetaData.homeMethods);

            // Remote methods are handled like home methods, with the attribute taken from each
            // method's control descriptor.
            IMethod[] remoteMethods = theDescriptor.getRemoteIClass().getDeclaredMethods();
            Vector remote_method_ptrs = new Vector();
            for (int i = 0; i < remoteMethods.length; i++) {

                ControlDescriptor controlDescriptor =
                            theDescriptor.getControlDescriptor( remoteMethods[i]);
                com.mivotro.ejb.enums.TransactionAttribute txnAttribute =
                            controlDescriptor.getTransactionAttribute();
                TransactionAttribute theTxnAttribute = mapMethodTxnAttribute(txnAttribute);

                remote_method_ptrs.addElement(
                    new EJBMethod(remoteMethods[i].getName(),
                                  "",
                                  getTerseMethodSignature(remoteMethods[i].getMethodObject() ),
                                  remoteMethods[i].getMethodObject().toString(),
                                  theTxnAttribute));
            }

            theMetaData.remoteMethods = new EJBMethod[remote_method_ptrs.size()];
            remote_method_ptrs.copyInto(theMetaData.remoteMethods);


            ReferencedEJB placeholderEjb = new ReferencedEJB("??EJB1??");
            ReferencedResource placeholderResource= new ReferencedResource("??Resource1??");
            theMetaData.referencedEJBs = new ReferencedEJB[1];
            theMetaData.referencedEJBs[0] = placeholderEjb;
            theMetaData.referencedResources = new ReferencedResource[1];
            theMetaData.referencedResources[0] = placeholderResource;

        }
        catch (Exception ex) {
            System.err.println("Monitor.getEJBMetaData() caught: " + ex);
            ex.printStackTrace();
            Trace("getEJBMetaData() throwing ServiceException(" + ex.getMessage() + ")");
            throw new com.mivotro.ejb.gen.management.MonitorPackage.ServiceException(ex.getMessage());
        }
        return theMetaData;
    }


    /**
     * Only EJB homes are looked up, so a message-driven bean name raises UnknownName here even
     * though getBeanProperties finds it.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBStats getEJBStats(String ejbName)
                    throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
                    com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {

        // get the current statistics for this EJB's resources
        // Check for existence of the EJB...
        EJBHome ejbHome = com.mivotro.ejb.Global.getHome(ejbName);

        if (ejbHome == null ) {
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(ejbName);
        }

        com.mivotro.ejb.gen.management.MonitorPackage.EJBStats theStats =
                new com.mivotro.ejb.gen.management.MonitorPackage.EJBStats();

        try {
            int[] stateTotals = ejbHome.getStatistics().getStateCountsSnapshot();

        // Holds one statistic per snapshot entry except the last, so a 12-entry snapshot yields 11
        // statistics. An empty snapshot makes the size negative, and the array allocation then
        // fails and ends up as a ServiceException.
        theStats.stateStatistics = new BeanStateStatistic[stateTotals.length - 1];


            for (int i = 0; i < stateTotals.length - 1; i++) {
            theStats.stateStatistics[i] = new BeanStateStatistic(
                      com.mivotro.ejb.enums.BeanState.from_int(i),
                        (stateTotals[i]));
       }
        }
        catch (Exception ex) {
            System.err.println("Monitor.getEJBStats() caught: " + ex);
            ex.printStackTrace();
            throw new com.mivotro.ejb.gen.management.MonitorPackage.ServiceException(ex.getMessage());
        }


        return theStats;
    }



    /**
     * The file a monitor client names, which must lie inside the server's working directory.
     * A name outside it, such as one that climbs out with "..", is unknown.
     */
    private static File deploymentAreaFile(String browserFileName)
                        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName {
        try {
            // getCanonicalFile resolves "." and ".." segments, and symbolic links where the
            // platform supports them. A relative name is resolved against the working directory
            // before the check.
            File aFile = new File(browserFileName).getCanonicalFile();
            // new File("") canonicalizes to the working directory. Path.startsWith compares whole
            // name elements, so "/srv/app/x.jar" passes for working directory "/srv/app", while
            // "/srv/app2/x.jar" does not.
            if (aFile.toPath().startsWith(new File("").getCanonicalFile().toPath())) {
                return aFile;
            }
        }
        catch (java.io.IOException e) {
        }
        System.out.println("file name outside the deployment area: "+browserFileName);
        throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(browserFileName);
    }

    /**
     * Returns the entire contents of a file inside the working directory. A name outside it or not
     * present raises UnknownName. An unreadable file or a failed read raises ReadError.
     */
    public byte[] readEJBJarFile(String browserFileName)
                        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
                        com.mivotro.ejb.gen.management.MonitorPackage.ReadError {

        File aFile = deploymentAreaFile(browserFileName);
        if ( ! aFile.exists()) {
            System.out.println("readEJBJarFile file name does not exist: "+browserFileName);
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(browserFileName);
        }
        if ( ! aFile.canRead()) {
            System.out.println("readEJBJarFile file name not readable: "+browserFileName);
            throw new com.mivotro.ejb.gen.management.MonitorPackage.ReadError(browserFileName);
        }

        // Create a byte array as long as the file.
        byte[] result = new byte[(int)aFile.length()];
        FileInputStream aFileInputStream = null;
        try {
            aFileInputStream = new FileInputStream(aFile);
            new java.io.DataInputStream(aFileInputStream).readFully(result);
        }
        catch (Exception e) {
            System.err.println("Monitor.readEJBJarFile.() caught: " + e);
            e.printStackTrace();

            com.mivotro.ejb.gen.management.MonitorPackage.ReadError theException =
                        new com.mivotro.ejb.gen.management.MonitorPackage.ReadError(browserFileName);
            throw theException;
        }
        finally {
            // The stream is closed on every path. Errors from close are ignored so they cannot
            // hide the read result or the ReadError.
            if (aFileInputStream != null) {
                try {   // just in case it turned out to be a File Not Found Exception
                    aFileInputStream.close();
                }
                catch (Exception e2){}

            }
        }

        return result;
    }


    /**
     * Writes data as the complete new contents of a file inside the working directory.
     * FileOutputStream creates the file or truncates an existing one. An open or write failure,
     * for example a missing parent directory, raises WriteError after the location check has
     * passed.
     */
    public void writeEJBJarFile(String browserFileName, byte[] data)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
            com.mivotro.ejb.gen.management.MonitorPackage.WriteError {


        File aFile = deploymentAreaFile(browserFileName);
        FileOutputStream aFileOutputStream = null;
        try {
            aFileOutputStream = new FileOutputStream(aFile);
            aFileOutputStream.write(data);
        }
        catch (Exception e) {
            System.out.println("Monitor.writeEJBJarFile.() caught: " + e);
            e.printStackTrace();

            com.mivotro.ejb.gen.management.MonitorPackage.WriteError theException =
                        new com.mivotro.ejb.gen.management.MonitorPackage.WriteError(browserFileName);
            throw theException;
        }
        finally {
            // Flush and close run even after a failed write, and their own errors are discarded so
            // only the WriteError reaches the caller.
            if (aFileOutputStream != null) {
                try {   // just in case it turned out to be a File Not Found Exception
                    aFileOutputStream.flush();
                    aFileOutputStream.close();
                }
                catch (Exception e2){}

            }
        }

    }

    /**
     * Deletes a file inside the working directory. A name outside it or not present raises
     * UnknownName. A delete that File.delete reports as failed, such as on a non-empty directory,
     * raises DeleteError.
     */
    public void removeEJBJarFile(String browserFileName)
                        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
                        com.mivotro.ejb.gen.management.MonitorPackage.DeleteError {

        File aFile = deploymentAreaFile(browserFileName);

        if ( ! aFile.exists()) {
            System.out.println("removeEJBJarFile file name does not exist: "+browserFileName);
            throw new com.mivotro.ejb.gen.management.MonitorPackage.UnknownName(browserFileName);
        }

        try {
            // The DeleteError thrown here is caught by the handler below, which logs it and throws
            // a new DeleteError for the same name.
            if ( ! aFile.delete()) {
                throw new com.mivotro.ejb.gen.management.MonitorPackage.DeleteError(browserFileName);
            }
        }
        catch (Exception ex) {
            System.out.println("Monitor.removeEJBJarFile.() caught: " + ex);
            com.mivotro.ejb.gen.management.MonitorPackage.DeleteError theException =
                        new com.mivotro.ejb.gen.management.MonitorPackage.DeleteError(browserFileName);
            throw theException;
        }
    }

}
