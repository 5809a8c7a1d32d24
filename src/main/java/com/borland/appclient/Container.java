package com.borland.appclient;

import com.borland.enterprise.license.LicenseManager;
import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.ClientModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.lifecycle.ClientContainerBlueprint;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.StreamBlueprint;
import com.borland.enterprise.util.FileUtil;
import com.borland.enterprise.xml.api.IApplicationClient;
import com.borland.security.Context;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.ORB;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Vector;

import javax.security.auth.callback.CallbackHandler;

import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * The Default Main Class for appclient.sh/.bat
 */
public class Container {

    /**
     * Read once when the class loads, so later changes to the property are not seen.
     */
    private static final String _mainClassName = System.getProperties().getProperty("VisiClientMainClassName");
    /**
     * Only the presence of these properties counts, so a value of "false" still turns the flag on.
     */
    private static final boolean _doVerify = (System.getProperties().getProperty("XMLVerification") != null);
    private static final boolean _doNotValidate = (System.getProperties().getProperty("XMLNoValidation") != null);

    /**
     * Filled on first use by setCallbackHandler and then reused.
     */
    static Class callbackHandlerClass;

    /**
     * Print the usage of the class
     */
    private static void usage() {
        System.err.println("Usage: " +
                           "appclient <client-archive> [-uri <uri>] [client-arg1 client-arg2 ..]\n\n" +
                           "  <client-archive> Is a standalone client jar or an EAR containing client jar.\n" +
                           "  -uri             Relative location of the client jar inside an EAR file. Required for EAR files. \n" +
                           "  <client-args>    Space separated list of arguments passed to the client's main class \n\n" +
                           "  example:\n" +
                           "  appclient sort_client.jar 0 10 -1 \n" +
                           "  appclient bank_client.jar\n" +
                           "  appclient sort.ear -uri clients/sort_client.jar 0 10 -1 \n\n\n");
        // Exits with status 1, so no call site continues after usage().
        System.exit(1);
    }


    /**
     * The main method for the Valrovio CORBA appclient command
     *
     */
    public static void main(String[] args) {

        FileUtil.createSubDirectories(FileUtil.getSystemTempDir(), false);

        // Check whether the client has the license
        if (!LicenseManager.isAtLeastAppServerEditionClient()) {
            System.err.println("Exiting! Could not find a valid product license.");
            // Status 255 keeps a missing license apart from argument and deployment errors, which
            // exit with 1.
            System.exit(255);
        }

        String archivePath = null;
        String archiveUri = null;
        Vector clientAppArgs = new Vector();

        // Initialize the client with first jar archive argument
        int exitCode = 0; // 0 - success, non zero - error
        // The first argument is always the archive, and with no arguments usage() exits.
        if (args.length >= 1)
            archivePath = args[0];
        else
            usage();

        // -uri is recognised only directly after the archive. For "appclient sort.ear -uri
        // clients/sort_client.jar 0 10 -1", archiveUri is "clients/sort_client.jar" and the client
        // gets {"0", "10", "-1"}.
        int index = 1;
        // look for -uri option
        if (args.length >= 2 && args[index] != null && args[index].equals("-uri")) {
            if (args .length >= 3 && args[2] != null) {
                archiveUri = args[2];
            }
            else {
                System.err.println("Please specify the value for the uri argument");
                usage();
            }
            // Skip the option and its value so that index points at the first client argument.
            index += 2;
        }

        // read in the other arguments for the client application
        while (index < args.length)
            clientAppArgs.add(args[index++]);


        if (archivePath == null)
            usage();


        // Activate the module using the ModuleFactory.

        // If module was created successfully, this variable will be non-null
        Class cls = null;

        // Application arguments
        String args2[] = null;

        IModule module = null;

        try {

            // create module
            HashMap hashMap = new HashMap();
            hashMap.put("container.verify.on.load", _doVerify ? "true" : "false");
            // The flag is inverted here: setting XMLNoValidation turns the validating parser off.
            hashMap.put("container.use.validating.parser", _doNotValidate ? "false" : "true");
            ClientContainerBlueprint ccb = new ClientContainerBlueprint(archiveUri, hashMap);
            // create may return null, and that case is reported below as a deployment error.
            module = ModuleFactory.create(archivePath, ccb);
            
        	if (module == null) 
    			throw new DeploymentException("Failed to load the archive specified"); 
        	
            // now get the ClientModule
            ClientModule clientModule = null;            
            if(module instanceof ApplicationModule) {
            
                // An EAR may hold several modules, so -uri is required to pick the client jar.
                if(archiveUri == null) {
                    System.err.println("Please specify uri for the the client jar using -uri");
                    usage();
                }
                // make sure that all modules are loaded
                ((ApplicationModule) module).getSubModules();
                IModule subMod = ((ApplicationModule)module).findSubModuleByURI(archiveUri);
                if(subMod != null && subMod instanceof ClientModule) {
                    clientModule = (ClientModule) subMod;
                }
                else {
                    throw new DeploymentException("Could not load client jar from the uri: " + archiveUri);
                }
            
            }
            else if(module instanceof ClientModule) {
                clientModule = (ClientModule) module;
            }
            else 
                    throw new DeploymentException("The archive specified is neither client JAR nor EAR");
                    
            
            // Verify that a client app descriptor is present.
            
            IApplicationClient clientApp = clientModule.getClientApp();
	        // Without a client descriptor there is no main class to load.
	        if (clientApp == null) {
	            throw new DeploymentException("Failed to read client deployment descriptor." +
	                                      "Please run verifier for more details.");
	        }

            // Register the client's environment in JNDI.
            JndiUtils.registerInJndi(clientApp);
            
            // Load the main class as specified in the client app descriptor.
            
            ClassLoader cl = clientModule.getClassReflector().getClassLoader();
                
            if (cl == null) {
                throw new DeploymentException("Could not obtain class loader");
            }
            // Loading through the module's loader makes classes in the client jar visible. If the
            // class is missing, the catch-all below sets exit code 1.
            cls = cl.loadClass(clientModule.getMainClassName()); 

            // Save the client application arguments.
            args2 = new String[clientAppArgs.size()];
            // Copy the Vector into the String[] that main(String[]) expects.
            for (int i = 0; i < args2.length; i++) {
                args2[i] = (String)clientAppArgs.elementAt(i);
            }
            
            // Set it to thread context
            Thread.currentThread().setContextClassLoader(cl);
            
            // Set usercontext to corba context for CORBA clients
            setCallbackHandler(cl, clientApp);
            
        } catch (DeploymentException e) {
    		// Print the error message.
            exitCode = 1;
            // Deployment errors are expected configuration problems, so only the message is
            // printed.
            System.err.println("Client Container Error:\n  " +
                           e.getMessage());
        } catch (Throwable t) {
            // Any other failure prints a full stack trace.
            exitCode = 1;
            System.err.print("Client Container Error: ");
            t.printStackTrace();
        }
        
        // Invoke the app client main class.

        if ( exitCode == 0 ) {
            try {
                // Exit code 0 here means the try block above finished, so cls and args2 are set.
                invokeAppClientMain(cls, args2);
            }
            catch (InvocationTargetException ex) {
                // Status 255 marks an uncaught exception from the client's own main, as opposed to
                // container failures with status 1.
                exitCode = 255;
                // Exception was thrown by the client application
                // without being caught. Print the stack trace of
                // the underlying cause.
                Throwable cause = ex.getTargetException();

                System.err.print("Client Container Error:\n  Caught unhandled exception from client application ");
                cause.printStackTrace();
            }
            catch (Throwable t) {
                exitCode = 1;
                System.err.print("Client Container Error: ");
                t.printStackTrace();
            }
        }
        
        // Cleanup runs on every path once a module exists, and before System.exit, which would
        // skip it.
        if (module != null) module.cleanup();
        
        // On success the JVM is not exited, so non-daemon threads started by the client keep
        // running.
        if ( exitCode != 0 ) {
            System.exit(exitCode);
        }

    }

    
    /**
     * Invoke the main method of the application client class.
     *
     * @param cls the class to invoke the main method on
     * @param args the application client arguments
     * @throws InvocationTargetException when the client application threw an exception
     */
    public static void invokeAppClientMain(Class cls, String args[])
    throws InvocationTargetException, IllegalAccessException, ClassNotFoundException, NoSuchMethodException  {

        // Search for the main method.
        Class[] cArray = new Class[1];
        // This is String[].class. args must be non-null here or this line throws
        // NullPointerException.
        cArray[0] = args.getClass();
        // Only a public main(String[]) is found, including an inherited one. Otherwise
        // NoSuchMethodException is thrown.
        final Method method = cls.getMethod("main", cArray);
        if (method == null) {
            throw new ClassNotFoundException();
        }

        // Set the method to call.
        Object[] mArgs = new Object[1];
        // Wrapping the array in Object[] passes it as the single argument instead of spreading its
        // elements.
        mArgs[0] = args;

        // Invoke the main method.
        method.invoke(null, mArgs);
    }


    /**
     * Set the security context of client to the CORBA security
     * context
     *
     * @param loader The class loader of the client
     * @param xappclient The application client descriptor representation
     */
    private static void setCallbackHandler(ClassLoader loader, IApplicationClient xappclient)
    throws DeploymentException {

        // No handler in the descriptor means no security login is attempted.
        String cbhandler = xappclient.getCallbackHandler();

        if (cbhandler == null)
            return;

        CallbackHandler obj = null;

        Class handlerClass = null;
        try {
            // Use the client's loader so a handler packaged in the client jar can be found.
            handlerClass = loader.loadClass(cbhandler);
        }
        catch (ClassNotFoundException e) {
            throw new DeploymentException("Failed to find the callback handler class: " +
                                          cbhandler);
        }

        // check to see whether this implements the callback handler interface
        if (callbackHandlerClass == null)
            callbackHandlerClass = classForName("javax.security.auth.callback.CallbackHandler");

        // Checking the type before instantiating reports a wrong class as a DeploymentException
        // rather than a ClassCastException.
        if (callbackHandlerClass.isAssignableFrom(handlerClass) == false) {
            throw new DeploymentException("The callback handler must implement " +
                                          "javax.security.auth.callback.CallbackHandler interface: " +
                                          cbhandler);
        }

        try {
            // Needs an accessible no-arg constructor. Every failure here becomes a
            // DeploymentException.
            obj = (CallbackHandler) handlerClass.newInstance();
        }
        catch (Exception ex) {
            throw new DeploymentException("Failed to instantiate " +
                                          "a callback handler object: " + cbhandler);
        }

        // at this point we have obj, let's set it
        ORB orb = POAUtils.orb();
        Context ciConnector = null;

        try {
            // InvalidName is swallowed, which leaves ciConnector null so login is skipped.
            ciConnector = (Context) orb.resolve_initial_references("VBSecurityContext");
        }
        catch (InvalidName invalidname) {
        }

        // ciConnector is null when no security context is available on the client side.
        if (ciConnector != null) {
            // The handler is set before login so that login can obtain credentials through it.
            ciConnector.setCallbackHandler(obj);
            ciConnector.login();
        }
    }


    /**
     * Initializes the client container from a client deployment descriptor stream.
     */
    public static void init(java.io.InputStream descriptor, java.io.InputStream jar)
            throws java.lang.IllegalArgumentException {
        // Only the descriptor stream is checked. jar goes to StreamBlueprint unchecked.
        if (descriptor == null) throw new IllegalArgumentException("The fist parameter must not be null");
        
        ClientModule clientModule = null;
        IApplicationClient clientApp = null;        
        try {            
            StreamBlueprint sb = new StreamBlueprint(descriptor, jar);   
            // The ClientModule class is resolved once and cached in clientModuleClass.
            IModule module = 
                ModuleFactory.create("application-client.xml", clientModuleClass == null ? (clientModuleClass = classForName("com.borland.enterprise.module.ClientModule")) :clientModuleClass, sb);       
            if (module == null) 
                throw new Exception(); 

            // A module of another type throws ClassCastException, which the catch below maps to
            // the same message.
            clientModule = (ClientModule) module;
            clientApp = clientModule.getClientApp();
            if(clientApp == null) 
                throw new Exception();
        }
        catch(Exception e) {
            // Every failure above collapses into this one message, and the cause is dropped.
            throw new IllegalArgumentException("Failed to recognize provided input as a valid client deployment descriptor.");
        }
        
        try {
            // Register JNDI entries
            JndiUtils.registerInJndi(clientApp);
        }
        catch(Exception ex) {
            throw new IllegalArgumentException("Failed to populate java:comp/env naming context: " + ex.toString());
        }

        ClassLoader cl = clientModule.getClassReflector().getClassLoader();
            
        if (cl == null) {
            // Unlike the other failures in init, a missing loader raises an Error rather than an
            // IllegalArgumentException.
            throw new Error("Could not obtain class loader");
        }
        
        try {
            setCallbackHandler(cl, clientApp);
        }
        catch(DeploymentException e) {
            // Callers of init see only IllegalArgumentException for handler problems.
            throw new IllegalArgumentException(e.toString());
        }
    }
    
    static Class clientModuleClass;
    
    
    static Class classForName(String className) {        
        try {        
            return Class.forName(className);        
        } catch (ClassNotFoundException e) {        
            // Turns the checked exception into an Error so that callers need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());        
        }
    }


}
