package com.mivotro.j2ee.utils;

import com.borland.enterprise.xml.api.IEjbLocalRef;
import com.borland.enterprise.xml.api.IEjbLocalRefParent;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEjbRefCommon;
import com.borland.enterprise.xml.api.IEjbRefParent;
import com.borland.enterprise.xml.api.IEnvEntry;
import com.borland.enterprise.xml.api.IEnvEntryParent;
import com.borland.enterprise.xml.api.IResourceEnvRef;
import com.borland.enterprise.xml.api.IResourceEnvRefParent;
import com.borland.enterprise.xml.api.IResourceRef;
import com.borland.enterprise.xml.api.IResourceRefParent;
import com.mivotro.j2ee.jndi.CtxFactory;
import com.mivotro.j2ee.jndi.java.javaContext;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.NamingManager;

import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextHelper;

public class JndiUtils extends BaseUtils {

   // resource types recognized in resource references...
   public static final String DATASOURCE_OBJECT_TYPE = "javax.sql.DataSource";
   public static final String URL_OBJECT_TYPE = "java.net.URL";
   public static final String MAIL_SESSION_OBJECT_TYPE = "javax.mail.Session";
   public static final String REMOTE_OBJECT_TYPE = "java.rmi.Remote";

   /**
    * The property is read once at class load, so setting XMLDebug later has no effect. Any value,
    * even an empty one, turns on the *xml* output.
    */
   private static final boolean _xmlDebug = ( System.getProperties().getProperty("XMLDebug") != null );

	private static Context _rootCtx;

	public static Context getNamingRootContext() throws javax.naming.NamingException
	{
		// The root context is created lazily on first use and then reused. cleanup drops it, so
		// the next call builds a new one.
		if( _rootCtx == null ) _rootCtx = new InitialContext();
		return _rootCtx;
	}

    // get the complete jndi name for the string passed in
	// JNDI names with the string ":" in them will be given precedence
	// and used directly, otherwise the new default will be adopted...
	public static String getCompleteJndiName( String jndiName )
	{
		// Any colon counts as a scheme. For example, "jdbc/Db" becomes "java:comp/env/jdbc/Db",
		// while "a:b" is returned unchanged.
		if( jndiName.indexOf(":") == -1 ) // then we must default to java:comp/env...
			return ("java:comp/env/" + jndiName);
		else
			return jndiName;
	}

    /** Create a subcontext, or return the old one if it already exists.
     * @param root Starting point
     * @param name Name of the subcontext
     */
	public static Context recreateSubcontext(Context root, String name)
		throws NamingException {
		Context out = null;

		// Create if we cannot find it
		try {
			// A name bound to a non-context object fails here with ClassCastException, not
			// NotContextException.
			out = (Context) root.lookup(name);
		} catch (NameNotFoundException e) {
			out = root.createSubcontext(name);
		}

		return out;
	}

	public static void createJavaSubContext( String jndiName ) throws Exception
	{
		Name name = new CompositeName( jndiName );
		// This builds a new InitialContext on every call instead of using the cached root from
		// getNamingRootContext.
		Context jndiRoot = new InitialContext();

		// Work on "java:" root, not default
		Context ctx = (Context)jndiRoot.lookup("java:");

		// Make sure nested subcontexts exist
		int n = name.size();
		for(int i = 0; i < n-1; i++)
			ctx = recreateSubcontext(ctx, name.get(i));

		// Create last component
		try {
			// Every exception is swallowed, including the one raised when the last component
			// already exists, so a repeated call completes without error.
			ctx.createSubcontext(name.get(n-1));
		} catch( Exception e ){
			//ignore..
		}
	}


	/** Make sure the subcontext exists, or create one if not.
	 * @param root Starting point
	 * @param path Context path
	 * @return Context with specified path
	 */
	public static Context ensureContext(Context root, String path)throws NamingException {
		return ensureContext(root, new CompositeName(path));
	}


	/** Make sure the subcontext exists, or create one if not.
	 * @param root Starting point
	 * @param name Context path as a Name
	 * @return Context with specified path
	 */
	public static Context ensureContext(Context root, Name name)throws NamingException {
		Context ctx = root;
		for (int i =0; i<name.size(); i++) {
			String atom = name.get(i);

			try {
				Object obj = ctx.lookup(atom);
				// A component bound to something other than a context fails with
				// NotContextException and is never replaced. Only NameNotFoundException leads to
				// creation; other naming errors propagate.
				if (obj instanceof Context)
					  ctx = (Context)obj;
				else throw new NotContextException("The subcontext or name \""+
					name.get(i)+"\" in \""+ name+ "\" is already bound in the JNDI namespace.");
			}
			// Create the subcontext if it does not exist
			catch(NameNotFoundException e) { 
				ctx = ctx.createSubcontext(atom); 
			} 
		}
		return ctx;
	}

	/** Assume JNDI name may be hierachical when binding object to JNDI.
	 * E.g., if JNDI name is a/b/c, it assumes that there could be
	 * context "a" or "a/b" or both, and is equivalent to the following:
	 * <code><pre>
     * Context ctx = ensureContext(root, "a/b")
	 * ctx.rebind("c", obj);
	 * </pre></code>
	 * If any of the context is missing, they are automatically created.
	 * @param root Starting point
	 * @param path JNDI name
	 * @param obj Object to be bound to the <code>root:path</code>
	 */
    public static void rebindObject(Context root, String path, Object obj) throws NamingException 
	{
		Name name = new CompositeName(path);
		// The last component is the name to bind and the rest are contexts. For example,
		// "java:comp/env/jdbc/Db" yields the contexts "java:comp", "env" and "jdbc", and the atom
		// "Db". An empty path has no component to remove, so this throws.
		String atom = (String) name.remove(name.size()-1);		
		// Missing intermediate contexts are created here. The rebind then replaces any binding
		// that already exists for the atom.
		Context ctx = ensureContext(root, name);
		if (CtxFactory.ejbJndiDebug())
		{
			System.out.println("*jndi* binding object to name ["+atom+"] under context ["+ctx+"]");
		}
		ctx.rebind(atom,obj);
	}


	/**
	 * Drops the cached naming root context.
	 */
	protected void cleanup()
	{
		// This clears the static cache shared by all callers, not per-instance state.
		_rootCtx = null;
	}


	/*
	 * Given the ref-name and the ejb-name, associate the EJB object
	 * reference with JNDI. After any linking has been finished.
	 *
	 * @param    refName         the <ejb-ref-name> for this ejb
	 *											Client will use "java:comp/env/" + <ejb-ref-name>
	 *											to lookup this reference.
	 * @param    jndiName        <jndi-name> for the <ejb-ref>'s source or for the referenced bean
	 *                           I.e. either the bean jndi name or the <ejb-ref>'s jndi name
	*/
    public static void aliasEjbObjectInJndi(Context ctx, String refName, String jndiName) 
		throws InvalidNameException, NamingException {

		if( JndiUtils._xmlDebug )
			System.out.println("*xml* aliasEjbObjectInJndi: EJB ref is - " + refName + " ,"
							+ " actual JNDI name is - " + jndiName );
		
        // The bound object is a CorbaReference that carries jndiName, not the bean object itself.
        rebindObject(ctx, refName, new com.mivotro.j2ee.jndi.java.CorbaReference( jndiName ) );
	}

    public static void aliasEjbLocalObjectInJndi(Context ctx, String refName, String jndiName)
		throws InvalidNameException, NamingException {

		if( JndiUtils._xmlDebug )
			System.out.println("*xml* aliasEjbLocalObjectInJndi: EJB local ref is - " + refName + " ,"
							+ " actual JNDI name is - " + jndiName );
		// The bound object is a LocalReference that carries jndiName. Unlike the link alias, this
		// method does not switch read-only mode itself.
		rebindObject(ctx, refName, new com.mivotro.j2ee.jndi.java.LocalReference( jndiName ) );
	}

    public static void aliasEjbLinkObjectInJndi(Context ctx, String refName, Object linkObject)
		throws InvalidNameException, NamingException {

		if( JndiUtils._xmlDebug )
			System.out.println("*xml* aliasEjbLinkObjectInJndi: Setting EJB Link corresponding to ejb-ref name - " + refName );
		// the java: namespace is writable only while the link is bound
		try{
			com.mivotro.j2ee.jndi.java.javaContext.setReadyOnlyMode( false );
	        rebindObject(ctx, refName, new com.mivotro.j2ee.jndi.java.EjbLinkReference(refName, linkObject) );
		}finally{
			// This runs even when rebindObject throws, so the namespace goes back to read-only
			// after a failed bind.
			com.mivotro.j2ee.jndi.java.javaContext.setReadyOnlyMode( true );
		}
	}


	/*
	 * Iterate through the list of ResourceRefs and link the reference to the
	 * actual JNDI objects.
	 *
	 * @param    resRefList    all ResourceRefs found in the deployment
	*/
    public static void registerResourceRefsInJndi(Collection resRefList) throws Exception {

        if( (resRefList == null) || (resRefList.size() == 0) ){
            // there are no resource refs to register...
            if( JndiUtils._xmlDebug ) System.out.println("No references to register in JNDI");
            return;
        }

        if( JndiUtils._xmlDebug )
       	    System.out.println("*xml* registerResourceRefsInJndi(): "
   		    						+ resRefList.size() + "  references to register in JNDI");

		InitialContext rootCtx = new InitialContext();
		Iterator resRefIt = resRefList.iterator();

		while(resRefIt.hasNext()) {
			IResourceRef currentRef = (IResourceRef)resRefIt.next();
			String resRefJndiName = currentRef.getJndiName();

			// A resource ref without a JNDI name is skipped and the rest are still registered. EJB
			// refs, by contrast, throw on a missing name.
			if( (resRefJndiName == null) || (resRefJndiName.equals("")) ) {
				// the jndi name of the resource is missing from the deployment descriptor
				if( JndiUtils._xmlDebug )
					System.out.println("*xml* Container.registerRefsInJndi: Resource " + currentRef.getResRefName()
									+ " does not have a equivalent JNDI name");
				continue;
			}

			if( JndiUtils._xmlDebug )
				System.out.println("*xml* registerRefsInJndi: Linking Resource reference "
									+ currentRef.getResRefName() + " to the actual JNDI name "
	 								+ resRefJndiName );
            // A ResourceReference to the target name is the default binding. URL, mail session and
            // Remote types replace it below, while DataSource and any other type keep it.
            Object refValue = new com.mivotro.j2ee.jndi.java.ResourceReference( resRefJndiName );
			if( currentRef.getResType().equals( JndiUtils.URL_OBJECT_TYPE ) ) {
				if( JndiUtils._xmlDebug )
					System.out.println("*xml* registerRefsInJndi: Linking Resource reference (URL) "
									+ currentRef.getResRefName() + " to the actual JNDI name "
	 								+ resRefJndiName );
				// For URL resources the jndi-name is the URL text itself. If it does not parse,
				// MalformedURLException ends the whole registration.
				refValue = new java.net.URL( resRefJndiName );
			} else if( currentRef.getResType().equals( JndiUtils.MAIL_SESSION_OBJECT_TYPE ) ) {
				// TODO: what context and deployment information do we have to pass to this factory
				// do we need a deployed code context and/or an env context here, what should they be
				if( JndiUtils._xmlDebug )
					System.out.println("*xml* registerRefsInJndi: Linking Resource reference (JAVA MAIL SESSION) "
									+ currentRef.getResRefName() + " to the actual JNDI name "
	 								+ resRefJndiName );
				com.mivotro.j2ee.resource.MailConfiguration mc = null;
				mc = new com.mivotro.j2ee.resource.MailConfiguration( resRefJndiName );
				// The mail session is built now, at registration time, from the properties that
				// MailConfiguration gives for the jndi-name. No authenticator is passed.
				refValue = javax.mail.Session.getInstance( mc.getMailProperties(), null );
			} else if( currentRef.getResType().equals( JndiUtils.REMOTE_OBJECT_TYPE ) ){
				refValue = new com.mivotro.j2ee.jndi.java.CorbaReference( resRefJndiName );
			}
            // The ref name always lands under java:comp/env, whether or not it contains a colon.
            JndiUtils.rebindObject ( rootCtx, "java:comp/env/"
                                + currentRef.getResRefName(), refValue );
		}
    }

	/*
	 * Iterate through the list of ResourceEnvRefs and link the reference to the
	 * actual JNDI objects.
	 *
	 * @param    resEnvRefList    all ResourceEnvRefs found in the deployment
	*/
    public static void registerResourceEnvRefsInJndi(Collection resEnvRefList) throws Exception {

        if( (resEnvRefList == null) || (resEnvRefList.size() == 0) ){
            // there are no resource env refs to register...
            if( JndiUtils._xmlDebug ) System.out.println("*xml* No resource environmnt references to register in JNDI");
            return;
        }

        if( JndiUtils._xmlDebug )
       	    System.out.println("*xml* registerResourceEnvRefsInJndi(): "
   		    						+ resEnvRefList.size() + " resource environment references to register in JNDI");

		InitialContext rootCtx = new InitialContext();
		Iterator resEnvRefIt = resEnvRefList.iterator();

		while(resEnvRefIt.hasNext()) {
			IResourceEnvRef currentRef = (IResourceEnvRef)resEnvRefIt.next();
			String resEnvRefJndiName = currentRef.getJndiName();

			if( (resEnvRefJndiName == null) || (resEnvRefJndiName.equals("")) ) {
				// the jndi name of the resource is missing from the deployment descriptor
				if( JndiUtils._xmlDebug )
					System.out.println("*xml* Container.registerRefsInJndi: Resource environment refernce "
									+ currentRef.getResourceEnvRefName() + " does not have a equivalent JNDI name");
				continue;
			}

			if( JndiUtils._xmlDebug )
				System.out.println("*xml* registerRefsInJndi: Linking Resource environment refernce "
									+ currentRef.getResourceEnvRefName() + " to the actual JNDI name "
	 								+ resEnvRefJndiName );
            Object refValue = new com.mivotro.j2ee.jndi.java.ResourceReference( resEnvRefJndiName );
            JndiUtils.rebindObject ( rootCtx, "java:comp/env/"
                                + currentRef.getResourceEnvRefName(), refValue );
		}
    }

	/*
	 * Iterate through the list of ejb-refs and link the reference to the
	 * actual objects in the EJB runtime.
	 *
	 * @param    ejbRefList    all ejb-refs found in the deployment
	*/
    public static void registerEjbRefsInJndi(Collection ejbRefList) throws Exception {

		if( (ejbRefList == null) || (ejbRefList.size() == 0) ){
			// there are no ejb-refs to register...
			if( JndiUtils._xmlDebug ) System.out.println("*xml* registerEjbRefsInJndi(): No references to register in JNDI");
			return;
		}

        if( JndiUtils._xmlDebug )
       	    System.out.println("*xml* registerEjbRefsInJndi(): "
   		    						+ ejbRefList.size() + " references to register in JNDI");

		InitialContext rootCtx = new InitialContext();
		Iterator ejbRefIt = ejbRefList.iterator();

		while(ejbRefIt.hasNext()) {
			IEjbRefCommon currentRef = (IEjbRef)ejbRefIt.next();
			String refName = currentRef.getEjbRefName();
			String beanName = currentRef.findJndiNameOfLink();

			// A missing ref name, or a link whose JNDI name cannot be found, stops the
			// registration of all remaining refs.
			if( (refName == null) || (beanName == null) )
				throw new IllegalArgumentException("The ejb-ref-name \""+refName+"\" is invalid ejb reference. Please verify deployment descriptor.");

            if( JndiUtils._xmlDebug )
				System.out.println("*xml* registerEjbRefsInJndi: Linking EJB reference "
									+ refName + " to the actual JNDI name "
	 								+ beanName );

			JndiUtils.aliasEjbObjectInJndi(rootCtx, "java:comp/env/"+refName, beanName);
		}
    }

    public static void registerEjbLocalRefsInJndi(Object container) throws Exception {

		// This method takes the container itself rather than a list, so the caller must pass an
		// IEjbLocalRefParent or the cast fails.
		Collection ejbLocalRefList = ((IEjbLocalRefParent)container).getEjbLocalRefList();
		if( (ejbLocalRefList == null) || (ejbLocalRefList.size() == 0) ){
			// there are no ejb-refs to register...
			if( JndiUtils._xmlDebug ) System.out.println("*xml* registerEjbLocalRefsInJndi(): No local references to register in JNDI");
			return;
		}

        if( JndiUtils._xmlDebug )
       	    System.out.println("*xml* registerEjbLocalRefsInJndi(): "
   		    						+ ejbLocalRefList.size() + " local references to register in JNDI");

		InitialContext rootCtx = new InitialContext();
        Iterator ejbLocalRefIt = ejbLocalRefList.iterator();

		while(ejbLocalRefIt.hasNext()) {
			IEjbRefCommon currentRef = (IEjbLocalRef)ejbLocalRefIt.next();
			String refName = currentRef.getEjbRefName();
			String beanName = currentRef.findJndiNameOfLink();

			if( (refName == null) || (beanName == null) )
				throw new IllegalArgumentException("The ejb-ref-name \""+refName+"\" is invalid ejb reference. Please verify deployment descriptor.");
			if( JndiUtils._xmlDebug )
				System.out.println("*xml* registerEjbRefsInJndi: Linking EJB local reference "
									+ refName + " to the actual JNDI name "
	 								+ beanName );
            JndiUtils.aliasEjbLocalObjectInJndi(rootCtx, "java:comp/env/"+refName, beanName);
		}
    }

	/**
	 * Iterate through the list of env-entries and creates the environment
	 * entry values.
	 *
	 * @param    envEntries    all env-entrys found in the deployment
	 *
	 * @exception    Exception  if there is a problem creating the env entry
	 *                          object
	 */
    public static void registerEnvEntriesInJndi( Collection envEntries ) throws Exception {

        // Only null returns early. An empty collection still creates an InitialContext but binds
        // nothing.
        if( envEntries == null )
          return;

        InitialContext rootCtx = new InitialContext();
        Iterator envEntryIt = envEntries.iterator();

        Object currentEntryValue = null;

		while(envEntryIt.hasNext()) {
			IEnvEntry currentEntry = (IEnvEntry)envEntryIt.next();
			if( JndiUtils._xmlDebug )
				System.out.println("*xml* registerEnvEntriesInJndi: Env Entry[Name,Value,Type] = [ "+currentEntry.getEnvEntryName()
								+ ","+currentEntry.getEnvEntryValue()	+ ","
								+ currentEntry.getEnvEntryTypeEnum()+"]" );

            // The typed object value is bound, not the raw string shown in the debug line.
            currentEntryValue = currentEntry.getEnvEntryObjectValue();
            JndiUtils.rebindObject( rootCtx, "java:comp/env/"
                    + currentEntry.getEnvEntryName(), currentEntryValue );
		}
    }

  /**
	 * Iterate through the list of env-entries and unBIND them from the
	 * environment
	 * @param    p_envEntryIt    all env-entrys found in the deployment
	 *
	 */
	public static void unregisterEnvEntriesInJndi(Collection p_envEntryIt)
        throws Exception {

        if( p_envEntryIt == null ){
            return;
        }

        // Names are unbound relative to java:comp, so "env/" plus the entry name matches the
        // java:comp/env path used at registration.
        Context ctx = ( (Context) new InitialContext().lookup("java:comp") );
        Iterator envEntryIt = p_envEntryIt.iterator();
        while(envEntryIt.hasNext()) {
            IEnvEntry currentEntry = (IEnvEntry)envEntryIt.next();
            if( JndiUtils._xmlDebug )
  				System.out.println("*xml* UNregisterEnvEntriesInJndi: Env Entry[Name,Valye,Type] = [ "
  	 			            		+ currentEntry.getEnvEntryName() + ","
  								    + currentEntry.getEnvEntryValue()	+ ","
  								    + currentEntry.getEnvEntryTypeEnum()+"]" );
            try {
              // An entry that is already gone is ignored, so unregistering twice does not fail.
              // Any other naming error propagates and stops the loop.
              ctx.unbind( "env/" + currentEntry.getEnvEntryName() );
            } catch( NameNotFoundException e ){ // ignore..
            }

        }

	}/*end unregisterEnvEntriesInJndi*/

    /*
     * Populate the JNDI for the resource references, resource env references,
     * ejb references, ejb local references and env entries of the given
     * container, which must implement IResourceRefParent, IEjbRefParent
     * and IEnvEntryParent.
     */
    public static void registerInJndi(Object metadataContainer)throws Exception {

        // All three parent interfaces are required. Resource env refs and local EJB refs are
        // optional and are registered only when the container also implements their interfaces.
        if( ! ((metadataContainer instanceof IResourceRefParent)
                    && (metadataContainer instanceof IEjbRefParent)
                    && (metadataContainer instanceof IEnvEntryParent)) )
             throw new IllegalArgumentException( "Internal Fatal Error: registerInJndi() expects an object that implements IResourceRefParent, IEjbRefParent, IEnvEntryParent" );
             
             
        // register the jndi entries
        try{
			// Every registration below runs in one writable window of the java: namespace. The
			// finally block sets read-only mode again even if a step throws, but bindings made
			// before the failure stay in place.
			com.mivotro.j2ee.jndi.java.javaContext.setReadyOnlyMode( false );

	        // register resource references
			if( JndiUtils._xmlDebug ) System.out.println("*xml* Registering resource refs in JNDI");
			registerResourceRefsInJndi( ((IResourceRefParent)
				metadataContainer).getResourceRefList() );

            if( metadataContainer instanceof IResourceEnvRefParent ){
				if( JndiUtils._xmlDebug ) System.out.println("*xml* Registering resource env refs in JNDI");
            	registerResourceEnvRefsInJndi( ((IResourceEnvRefParent)
					metadataContainer).getResourceEnvRefList() );
            }

            // register ejb refs
			if( JndiUtils._xmlDebug ) System.out.println("*xml* Registering EJB refs in JNDI");
			registerEjbRefsInJndi( ((IEjbRefParent)metadataContainer).getEjbRefList() );
            if( metadataContainer instanceof IEjbLocalRefParent ){
                if( JndiUtils._xmlDebug ) System.out.println("*xml* Registering EJB local refs in JNDI");
                registerEjbLocalRefsInJndi( metadataContainer );
            }
			//TODO: should deploy web refs as well

            // register env entries
			registerEnvEntriesInJndi( ((IEnvEntryParent)
				metadataContainer).getEnvEntryList() );

		}finally{
			com.mivotro.j2ee.jndi.java.javaContext.setReadyOnlyMode( true );
		}

	}


    public static void unregisterInJndi(String jndiPath)
        throws NamingException {

        // jndiPath is relative to java:comp, for example "env/jdbc/Db". The cached root context is
        // used here.
        Context rootCtx = getNamingRootContext();
        Context javaCtx = (Context) rootCtx.lookup("java:comp");
        try {
            javaContext.setReadyOnlyMode(false);
            // A missing name is ignored, and the finally block restores read-only mode in every
            // case.
            javaCtx.unbind(jndiPath);
        } catch (NameNotFoundException e) { // ignore.
        } finally{
            javaContext.setReadyOnlyMode( true );
        }
    }


    /**
     * The root context of the ORB's naming service (its NameService initial reference).
     */
    public static NamingContextExt getCosNamingRootContext() throws NamingException {
        try {
            return NamingContextExtHelper.narrow(POAUtils.orb().resolve_initial_references("NameService"));
        } catch (Exception e) {
            ServiceUnavailableException ne = new ServiceUnavailableException("Unable to get the CosNaming root context");
            ne.setRootCause(e);
            throw ne;
        }
    }

    /**
     * The object as a naming context; null for null, NameNotFoundException when it is not a
     * naming context.
     */
    public static NamingContext toContext(org.omg.CORBA.Object obj) throws NamingException {
        if (obj == null)
            return null;
        try {
            return NamingContextHelper.narrow(obj);
        } catch (org.omg.CORBA.BAD_PARAM e) {
            NameNotFoundException ne = new NameNotFoundException("The object is not a naming context");
            ne.setRootCause(e);
            throw ne;
        }
    }

    /**
     * The object bound to name in the naming root context, or null when nothing is bound there.
     */
    public static Object lookupResourceObject(String name) throws NamingException {
        try {
            return getNamingRootContext().lookup(name);
        } catch (NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The CORBA object to bind under CosNaming for a value, through the JNDI state factories (an
     * RMI-IIOP object becomes its stub); a value that is no CORBA object is refused.
     */
    public static org.omg.CORBA.Object convertToCorbaObject(Name name, Serializable obj) throws NamingException {
        Object state = NamingManager.getStateToBind(obj, name, null, getNamingRootContext().getEnvironment());
        if (state instanceof org.omg.CORBA.Object)
            return (org.omg.CORBA.Object) state;
        throw new NamingException("Only instances of org.omg.CORBA.Object can be stored in the CORBA Naming Service: [" + name + "]");
    }

    /**
     * The Java object that a CORBA object resolved from CosNaming stands for, through the JNDI
     * object factories; the object itself when no factory takes it.
     */
    public static Object unwrapCorbaObj(String name, org.omg.CORBA.Object obj) throws NamingException {
        try {
            return NamingManager.getObjectInstance(obj, new CompositeName(name), null, getNamingRootContext().getEnvironment());
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            NamingException ne = new NamingException("Unable to convert the CORBA object bound to [" + name + "]");
            ne.setRootCause(e);
            throw ne;
        }
    }

    /**
     * Drops what is bound to name, so that a rebind leaves the new object as its only reference.
     */
    public static void eliminateRefsInVisiNamingObjectCluster(Context ctx, Name name, String nameStr) throws NamingException {
        try {
            ctx.unbind(name);
        } catch (NameNotFoundException e) { // nothing bound there
        }
    }

    /**
     * Unbinds a java:local name; a name that is not bound is ignored.
     */
    public static void unBindLocalObject(Context root, String name) throws NamingException {
        try {
            root.unbind(name);
        } catch (NameNotFoundException e) { // ignore.
        }
    }

    /**
     * Prints the naming root context and the java: name space as trees.
     */
    public static void displayNameSpaces() {
        try {
            Context root = getNamingRootContext();
            displayContext(root, "", "");
            displayContext((Context) root.lookup("java:"), "java:", "");
        } catch (NamingException e) {
            System.out.println("*jndi* displayNameSpaces: " + e);
        }
    }

    private static void displayContext(Context ctx, String name, String indent) throws NamingException {
        System.out.println(indent + "[" + name + "]");
        for (NamingEnumeration e = ctx.listBindings(""); e.hasMore();) {
            Binding b = (Binding) e.next();
            if (b.getObject() instanceof Context)
                displayContext((Context) b.getObject(), b.getName(), indent + "  ");
            else
                System.out.println(indent + "  " + b.getName() + " : " + b.getClassName());
        }
    }

    static Class jndiUtilsClass;
    static Class classForName( String className ) {
    	try {
    		return Class.forName( className );
    	} catch (ClassNotFoundException cfnex) {
    		// The checked exception is turned into an Error so the static initializer needs no try
    		// block.
    		throw new NoClassDefFoundError( cfnex.getMessage() );
    	}
    }

    // register this utility class with BaseUtils
    static {
        // This adds the class to the list from BaseUtils when the class loads. jndiUtilsClass is
        // still null at this point, so the class is resolved by name and stored.
        getListOfUtils().addElement(jndiUtilsClass == null ? jndiUtilsClass = JndiUtils.classForName("com.mivotro.j2ee.utils.JndiUtils") : jndiUtilsClass);
    }
}
