package com.mivotro.ejb;

import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.ModuleKey;
import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;
import com.mivotro.ejb.gen.management.Manager_v4_5POA;
import com.mivotro.j2ee.utils.POAUtils;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * CORBA servant for managing the container. Every operation is synchronized, so deploys, undeploys
 * and listings on one Manager do not interleave.
 */
public class Manager extends Manager_v4_5POA 
{
    private Container _container;
    private PrintWriter _out;


    Manager(Container container, PrintWriter out) 
    {
        _container = container;
        _out = out;
    }

    /** Shutdown the Container. This will bring down the container in an orderly
      * fashion.
      */  
    public synchronized void shutdown() 
    {
        try 
        {
            _container.shutdownContainer();
        } 
        catch(Throwable t) 
        {
            // A failure is logged and the completion message is still printed.
            Global.log("Could not Shutdown Container" ,t);
        }
        _out.println("Container [" + _container.getServerName() + "] shutdown complete ...");
    }


    /**
     * Stop the Container process: shuts down the container and then the ORB.
     */
    public synchronized void shutdown_stand_alone() 
    {
        _out.println("Container [" + _container.getServerName() + "] shutting down...");
        shutdown();
        // false: do not wait for pending requests, since this call itself runs inside one.
        POAUtils.orb().shutdown(false);
    }


	/**
	 * Deploy a single application JAR/ZIP/EJB-JAR or a module. Modules must be
	 * specified using the format JarName!modulename, e.g. myApp.ear!mymodule.jar
	 * 
	 * @param jarfilename The name of the jar or module to deploy
	 */
	public synchronized void loadJars(String jarfilename) throws CouldNotDeploy 
	{
		_out.println("Container [" + _container.getServerName() + "] loading JARs " + jarfilename);
		// An empty Vector means success. Every collected exception is logged and folded into one
		// CouldNotDeploy.
		Vector exceptions = _container.load(jarfilename);
		if(exceptions.size() != 0) 
		{
			StringBuffer detail = new StringBuffer();
			for(int i = 0; i < exceptions.size(); i++) 
			{
				Throwable ex = (Throwable)exceptions.elementAt(i);
				detail.append("Could not load ejb-jar(s)\n " + ex.toString() + '\n');
				Global.log(ex);
			}
			detail.append("\nDetails are logged in the EJB Container error log\n");
			throw new CouldNotDeploy(detail.toString());
		}
	}


	/**
	 * Undeploy a single application JAR/ZIP/EJB-JAR or a module. Modules must be
	 * specified using the format JarName!modulename, e.g. myApp.ear!mymodule.jar
	 * 
	 * @param jarfilename The name of the jar or module to undeploy
	 */	public synchronized void unloadJars(String jarfilename) throws CouldNotDeploy 
		{
		_out.println("Container [" + _container.getServerName() + "] unloading JARs " + jarfilename);
		Vector exceptions = _container.unload(jarfilename);
		if(exceptions.size() != 0) 
		{
			StringBuffer detail = new StringBuffer();
			for(int i = 0; i < exceptions.size(); i++) 
			{
				Throwable ex = (Throwable)exceptions.elementAt(i);
				detail.append("All steps during unload of ejb-jar(s)" +
				              " did not succeed\n " + ex.toString() + '\n');
				Global.log(ex);
			}
			detail.append("\nDetails are logged in the EJB Container error log\n");
			throw new CouldNotDeploy(detail.toString());
		}
	}


	/**
	 * Reload a single application JAR/ZIP/EJB-JAR or a module. Modules must be
	 * specified using the format JarName!modulename, e.g. myApp.ear!mymodule.jar
	 * 
	 * @param jarfilename The name of the jar or module to reload
	 */
	public synchronized void reloadJars(String jarfilename) throws CouldNotDeploy 
	{
		_out.println("Container [" + _container.getServerName() + "] reloading JARs " + jarfilename);
		// If the unload throws, the load is not attempted.
		unloadJars(jarfilename);
		loadJars(jarfilename);
	}


	/**
	 * List the EJB *.jar modules that are deployed
	 *
	 * @return an array containing a list of the deployed jar file names
	 */
	public synchronized String[] listJars() 
	{
		Vector modules = new Vector();
		Collection modulelist = _container.findAllDeployedModules();
		Iterator modules_i = modulelist.iterator();
		while (modules_i.hasNext()) {
			Object nextModule = modules_i.next();
			// Only EJB modules are listed here. EARs come from listEars.
			if (nextModule instanceof EjbModule) {
				modules.add(nextModule);
			} 
		}


		String ret[] = new String[modules.size()];

		for(int i = 0; i < modules.size(); i++) 
		{
			IModule nextModule = (IModule)modules.elementAt(i);
			ret[i] = nextModule.getKey().toString();
		}

		return ret;
    }



    public synchronized void loadEar(String earFilename, String jarFilename)
									throws CouldNotDeploy
    {
		String filenameToUse;
		// A blank or whitespace-only module name selects the whole EAR. For example, ("app.ear",
		// "m.jar") gives "app.ear!m.jar".
		if (jarFilename != null && !jarFilename.trim().equals("")) {
			filenameToUse = earFilename + "!" + jarFilename;
		} else {
			filenameToUse = earFilename;
		}
		loadJars(filenameToUse);
    }


    public synchronized void unloadEar(String earFilename, String jarFilename)
								throws CouldNotDeploy
    {
		String filenameToUse = (jarFilename != null && !jarFilename.trim().equals(""))
				? earFilename + "!" + jarFilename : earFilename;
		unloadJars(filenameToUse);
    }
    
    
    public synchronized void reloadEar(String earFilename, String jarFilename)
								throws CouldNotDeploy
    {
		_out.println("Container [" + _container.getServerName() + "] reloading EAR " + earFilename);
		unloadEar(earFilename, jarFilename);
		loadEar(earFilename, jarFilename);
    }


    public synchronized String[] listEars() {

    	Collection modulelist = _container.findAllDeployedModules();
		//
		// Find all the ears.
		//
		Vector ears = new Vector();
		java.util.Iterator i = modulelist.iterator();
		IModule nextModule;
		
		while (i.hasNext()) {
			Object io = i.next();
			//
			// If the module is a deployed EAR, add it to the ears Vector.
			//
			if (io instanceof ApplicationModule) {
				ears.add(io);
			}
		}
		//
		// Return the names of the deployed EARs.
		//
		String[] rv = new String[ears.size()];
		for (int j = 0; j < ears.size(); j++) {
			nextModule = (IModule)ears.elementAt(j);
			rv[j] = nextModule.getKey().toString();
		}
		return rv;

	}


    public synchronized String[] listModulesHostedInEar(String earFilename) {

		ModuleKey k = ModuleKey.createFromFileName(earFilename);
		Object found = _container.findDeployedModuleByKey(k);
		if (!(found instanceof ApplicationModule)) {
			return new String[0];
		}
		ApplicationModule module = (ApplicationModule) found;

		IModule[] m = module.getSubModules();

		//
		// Find all the ejb and jndi modules.
		//
		Vector ejbs = new Vector();

		IModule nextModule;

		for (int i = 0; i < m.length; i++) {
			// Only EJB and JNDI submodules are listed.
			if ((m[i] instanceof EjbModule) ||
				(m[i] instanceof JndiModule)) {
			ejbs.add(m[i]);
			}
		}

		String names[] = new String[ejbs.size()];

		for(int i = 0; i < names.length; i++) {
			nextModule = (IModule)ejbs.elementAt(i);
			names[i] = nextModule.getKey().toString();
		}

		return names;
	}


    /**
     * List all of the modules, regardless of type, that are deployed in the container.
     *
     * @return an aray of Strings that are the names of the modules in the container.
     */
    public synchronized String[] listAll() 
    {
		Collection modulekeys = _container.findAllDeployedModuleKeys();
		
		String ret[] = new String[modulekeys.size()];
		Iterator modules_i = modulekeys.iterator();
		// The array is sized from the same collection, so the iterator yields exactly ret.length
		// keys.
		for(int i = 0; i < ret.length; i++) 
		{
			ret[i] = modules_i.next().toString();
		}
    	return ret;
    }
    	
    
}
