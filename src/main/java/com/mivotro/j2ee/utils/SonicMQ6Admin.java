/*
 * Creates SonicMQ queues for every Sonic queue object declared in a JNDI module, when they don't
 * exist yet on the broker. addQueues collects the queue names from the module, reads connection
 * settings from system properties with built-in defaults, and finds the Sonic install directory
 * from the client jar's position on the class path (getSonicRoot). It then builds an isolated
 * class loader over a fixed jar list (buildClassLoader), drives the Sonic management API entirely
 * through reflection, commits if anything was added, and always restores the thread context class
 * loader and disconnects in its finally block.
 */
package com.mivotro.j2ee.utils;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.xml.api.IJndiObject;
import com.borland.enterprise.xml.api.IProperty;
import com.borland.enterprise.xml.api.IPropertyParent;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/*
 * This class is responsible for create Sonic Queue based on defintion from jndi-definitions.xml.
 * 
 */

public class SonicMQ6Admin {
    private static final Logger _logger = Logger.getLogger(SonicMQ6Admin.class);
    // constants
    private static final String DEFAULT_DOMAIN = "Domain1";
    /**
     * Used when the system property sonicmq.brokerURL is unset or empty; the other DEFAULT_
     * constants are used the same way for their own properties.
     */
    private static final String DEFAULT_LOCATION = "tcp://localhost:2506";
    private static final String DEFAULT_USER = "Administrator";
    private static final String DEFAULT_PW = "Administrator";
    private static final String DEFAULT_BROKER = "/Brokers/Broker1";
    /**
     * Compared exactly, case-sensitive, against each JNDI object's class name to decide which
     * objects describe queues.
     */
    private static String SONIC_QUEUE_CLASS_NAME = "progress.message.jclient.Queue";
    private static String SONIC_PROP_QUEUE_NAME = "queueName";
    private static String SONIC_CLIENT_JAR_NAME = "sonic_Client.jar";
    /**
     * Each name is appended directly to the directory prefix from getSonicRoot, so the prefix must
     * end in a path separator, which it does because getSonicRoot keeps everything before the jar
     * name.
     */
    private static String[] SONIC_JARS = {"jmxri.jar","xercesImpl.jar","xmlParserAPIs.jar","mgmt_agent.jar","mgmt_client.jar",
    	"mgmt_config.jar","mfcontext.jar","jndi.jar",
    	"sonic_Client.jar","sonic_mgmt_client.jar","sonic_mgmt.jar","rsa_ssl.jar","broker.jar","container.jar", "pse.jar","sonic_Crypto.jar"};
    
    /*
     * Use to build a classloader using the passed in jar file path list
     */
    public static ClassLoader buildClassLoader(String [] jarfiles)
    {
        try {
            // A null array is treated as empty, giving a loader with no URLs.
            int size = jarfiles == null ? 0 : jarfiles.length;
            URL [] urls = new URL [size];
            for (int i = 0; i < size; i ++) {
                File file = new File (jarfiles[i]);
                urls[i] = file.toURL();
            }
            // With a null parent, lookups fall through only to bootstrap classes, so Sonic classes
            // come from these jars and not from the application class path.
            return new URLClassLoader (urls, null);    //make ROOT AS NULL class loader
        }
        catch(MalformedURLException ex){
            _logger.error(ex);
            // Callers must treat null as failure; addQueues logs and returns.
            return null;
        }
    }
    
    /*
     * Creates all the sonicmq6 queues defined in jndi-definitions.xml
     * 
     * IModule denotes a jndi-definitions.xml
     * 
     * It is assumed that sonic client jar(s) are on classpath
     */
    public static void addQueues(IModule module)
    {
        IProperty jndiProperty;
        IPropertyParent jndiParent;
        
        // instanceof is false for null, so this returns both for a null module and for any module
        // that isn't a JndiModule.
        if(!(module instanceof JndiModule)) {
            _logger.debug("Module is null!");
            return;
        }
        
        JndiModule jndi = (JndiModule) module;
        ArrayList queues = new ArrayList();
        Collection objects = jndi.getJndiDefinitions().getJndiObjectList();
        if(objects==null) {
            _logger.debug("No JNDI objects in this module!");
            return;
        }
        
        //pick up all the queues from the module
        for (Iterator i=objects.iterator(); i.hasNext(); ) {
            IJndiObject obj = (IJndiObject) i.next();
            // Objects of any other class are ignored even if they carry a queueName property.
            if(SONIC_QUEUE_CLASS_NAME.equals(obj.getClassName())) {
                jndiParent = (IPropertyParent)obj;
                Collection props=jndiParent.getPropertyList(); 
                // An object with no property list contributes no queue names.
                if(props == null) continue;   
                for (Iterator j=props.iterator(); j.hasNext();) {
                    jndiProperty = (IProperty) j.next();
                    // Every matching property is collected, so an object with two queueName
                    // properties adds two entries; duplicates across objects are not removed.
                    if (SONIC_PROP_QUEUE_NAME.equals(jndiProperty.getPropName()))
                        queues.add(jndiProperty.getPropValue());
                }
            }
        }
        
        //bail if no queues added
        if( queues.size() == 0 ) {
            _logger.debug("No queue to be added!");
            return;
        }
        
        //generate the domain with overrides from system properties
        String domain = System.getProperty("sonicmq.domainName");
        // An empty property value counts as unset, so -Dsonicmq.domainName= still falls back to
        // the default.
        if(domain==null || domain.length()<=0)
            domain = DEFAULT_DOMAIN;
        _logger.debug("Domain: " + domain);
        
        //generate location
        String loc = System.getProperty("sonicmq.brokerURL");
        if(loc==null || loc.length()<=0)
            loc = DEFAULT_LOCATION;
        _logger.debug("Location: " + loc);
        
        //generate user
        String user = System.getProperty("sonicmq.user");
        if(user==null || user.length()<=0)
            user = DEFAULT_USER;
        _logger.debug("User: " + user);
        
        //generate password
        String pw = System.getProperty("sonicmq.pwd");
        if(pw==null || pw.length()<=0)
            pw = DEFAULT_PW;
        
        //generate broker
        String brokerName = System.getProperty("sonicmq.brokerName");
        if(brokerName==null || brokerName.length()<=0)
            brokerName = DEFAULT_BROKER;
        _logger.debug("Broker Name: " + brokerName);
        
        // These start as null so the finally block can tell how far the setup got before any
        // failure.
        ClassLoader currentClassLoader = null;
        ClassLoader customClassLoader = null;
        Class clsMgmtFactory = null;
        Object objMgmtFactory = null;
        try {
            //pick up sonicmq6 jar location from class path
            String rootDir = getSonicRoot();
            // Null means no class path entry contains the client jar name.
            if (rootDir == null) {
                _logger.debug("Sonic jars are not on system classpath");
                return;
            }
            //just for debugging
            StringBuffer sb = new StringBuffer();
            // Built only for the debug log; entries are joined with ';' on every platform.
            for (int i=0; i<SONIC_JARS.length; i++)
                sb.append(rootDir + SONIC_JARS[i]+";");
            _logger.debug("Sonic Class Path: " + sb);
            
            String [] jarFullPaths = new String [SONIC_JARS.length];
            for (int i=0; i<SONIC_JARS.length; i++)
                jarFullPaths[i] = rootDir + SONIC_JARS[i];
            customClassLoader = buildClassLoader(jarFullPaths);
            if (customClassLoader == null) {
                _logger.error("Unable to construct a customer class loader for Sonic classes");
                return;
            }
            currentClassLoader = Thread.currentThread().getContextClassLoader();
            // Swapped so that Sonic code resolving classes through the context loader sees the
            // custom jars; the finally block puts the saved loader back.
            Thread.currentThread().setContextClassLoader(customClassLoader);
            
            // load all the required Sonic interface classes
            clsMgmtFactory = customClassLoader.loadClass("com.sonicsw.mq.mgmtapi.config.MQMgmtBeanFactory");
            // A missing jar surfaces here as ClassNotFoundException, which the dedicated catch
            // below reports as the jars not being on the class path.
            Class clsBroker = customClassLoader.loadClass("com.sonicsw.mq.mgmtapi.config.IBrokerBean");
            Class clsQueuesBean = customClassLoader.loadClass("com.sonicsw.mq.mgmtapi.config.IQueuesBean");
            Class clsQueuesCollection = customClassLoader.loadClass("com.sonicsw.mq.mgmtapi.config.IQueuesBean$IQueuesSetType");
            Class clsQueueBean = customClassLoader.loadClass("com.sonicsw.mq.mgmtapi.config.IQueuesBean$IQueueAttributes");
            _logger.debug("Loaded all required Sonic jars successfully!");
            
            // use java.lang.reflect API to construct and use all the classes on the custom classloader
            Constructor factoryConstructor = clsMgmtFactory.getConstructor();
            objMgmtFactory = factoryConstructor.newInstance();
            _logger.debug("Created Management Bean Factory");
            
            // connect takes, in order, domain, broker URL, user and password, matching the
            // argument array on the next line.
            Method connectMethod = clsMgmtFactory.getMethod("connect", String.class, String.class, String.class, String.class);
            connectMethod.invoke(objMgmtFactory, new Object [] {domain, loc, user, pw});
            _logger.debug("Connected to management Domain");
            
            Method getBrokerBeanMethod = clsMgmtFactory.getMethod("getBrokerBean", String.class);
            Object objBroker = getBrokerBeanMethod.invoke(objMgmtFactory, new Object [] {brokerName});
            _logger.debug("Connected to Sonic Broker");
            
            Method getQueuesBeanMethod = clsBroker.getMethod("getQueuesBean");
            Object objQueuesBean = getQueuesBeanMethod.invoke(objBroker, new Object [] {});
            _logger.debug("Got Queues Bean");
            
            Method getQueuesMethod = clsQueuesBean.getMethod("getQueues");
            Object objQueuesCollection = getQueuesMethod.invoke(objQueuesBean, new Object [] {});
            Method getQueueMethod = clsQueuesCollection.getMethod("getQueue", String.class);
            Method createQueueMethod = clsQueuesCollection.getMethod("createQueue");
            // The second parameter type must be the attributes class from the custom loader, or
            // getMethod would not find a match.
            Method addQueueMethod = clsQueuesCollection.getMethod("addQueue", String.class, clsQueueBean);
            Method setQueueNameMethod = clsQueueBean.getMethod("setQueueName", String.class);
            
            // Set once any queue is added, so the commit runs only when something changed.
            boolean bCommit = false;
            for(int i=0; i<queues.size(); i++) {
                String queueName = (String) queues.get(i);
                try {
                    // check if queue exists already
                    getQueueMethod.invoke(objQueuesCollection, new Object [] {queueName});
                    _logger.info(queueName + " already exists");
                }
                catch (Exception e) {
                    // queue does not exist
                    Object objQueue = createQueueMethod.invoke(objQueuesCollection, new Object [] {});
                    setQueueNameMethod.invoke(objQueue, new Object [] {queueName});
                    addQueueMethod.invoke(objQueuesCollection, new Object [] {queueName, objQueue});
                    bCommit = true;
                    _logger.info(queueName + " added!");
                }
            }
            // commit queuesBean
            if(bCommit) {
                try {
                    // A commit failure is logged and not rethrown, so the finally block still
                    // disconnects.
                    Method commitMethod = clsMgmtFactory.getMethod("commit");
                    commitMethod.invoke(objMgmtFactory, new Object [] {});
                }
                catch (Exception ex) {
                    _logger.error(ex);
                }
            }
        }
        catch(ClassNotFoundException ex) {
            // Failures in connect, lookup or queue creation reach the generic handler below and
            // are only logged, so callers never see an exception.
            _logger.error("Unable to auto-create SonicMQ queues due to SonicMQ jars not on classpath");
        }
        catch(Exception ex) {
            _logger.error(ex);
        }
        finally {
            try{
                // This is non-null only once the current context loader has been saved, so failures
                // before the swap leave the context loader untouched.
                if(currentClassLoader!=null)
                    Thread.currentThread().setContextClassLoader(currentClassLoader);
                // Disconnect is attempted whenever the factory was constructed, even if connect
                // itself failed.
                if(clsMgmtFactory!=null && objMgmtFactory!=null) {
                    Method m = clsMgmtFactory.getMethod("disconnect");
                    m.invoke(objMgmtFactory, new Object [] {});
                }
            }
            catch(Exception ex) {
                _logger.error(ex);
            }
        }
    }
    
    /**
     * Scans the class path for the first entry that contains the client jar name and returns the
     * text before it. Example: a class path entry /opt/sonic/lib/sonic_Client.jar yields
     * /opt/sonic/lib/.
     */
    public static String getSonicRoot() {
        String rootName = null;
        String classPathStr = System.getProperty("java.class.path");
        _logger.debug("System Classpath: " + classPathStr);
        // path.separator is always defined by the JVM, so the ";" fallback only matters if that
        // property is missing.
        StringTokenizer st = new StringTokenizer(classPathStr, System.getProperty("path.separator", ";"));
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            int idx=token.indexOf(SONIC_CLIENT_JAR_NAME);
            // The loop doesn't stop at a match, so with several matching entries the last one
            // wins.
            if (idx != -1) {
                rootName = token.substring(0,idx);
            }    
        }
        // Null when no entry matched; addQueues then logs and returns without contacting the
        // broker.
        return rootName;
    }
    
    /*
     * For testing purpose
     */
    public static void main(String args[])
    {
        IModule jndi = null;
        // With no argument, or a null first argument, a fixed definitions file path is loaded;
        // otherwise args[0] is used as the path.
        if(args.length==0 || args[0]==null)
            jndi = ModuleFactory.create("Z:/PM/test/datasources/sonic/jndi-definitions.xml", JndiModule.class, null);
        else
            jndi = ModuleFactory.create(args[0], JndiModule.class, null);
        addQueues(jndi);
    }
}
