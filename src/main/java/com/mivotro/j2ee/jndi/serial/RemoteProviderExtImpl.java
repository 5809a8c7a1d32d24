/*
 * Serves JNDI-style naming operations remotely as a CORBA servant, mapping them onto a CosNaming
 * tree rooted at JndiUtils.getCosNamingRootContext() and returning results as Serializable values
 * built by Util.marshal. Every incoming Name first has one leading '/' stripped by resolveName.
 * Lookups go to the local "java:local/" namespace when Global.useLocalNSForResRefs is set, and to
 * CosNaming otherwise. bind, rebind, unbind, createSubcontext and listing all funnel through
 * doOperation, which dispatches on an int code and turns CORBA naming exceptions into javax.naming
 * exceptions through convertToNamingException. shutdown destroys this servant's POA, and
 * shutdown_stand_alone also stops the ORB.
 */
package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.impl.SuperBase;
import com.mivotro.ejb.Global;
import com.mivotro.j2ee.jndi.java.javaContext;
import com.mivotro.j2ee.jndi.java.javaURLContextFactory;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.ObjectImpl;
import com.mivotro.vbroker.properties.PropertyManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CannotProceedException;
import javax.naming.CompositeName;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.ServiceUnavailableException;

import org.apache.log4j.Logger;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextOperations;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

//RemoteProviderExt implementation
public class RemoteProviderExtImpl extends RemoteProviderExtPOA 
{
	
	/**
	 * Reads the provider name reported by getProviderName from the property manager, passing a
	 * fallback default name to getString.
	 */
	RemoteProviderExtImpl(PropertyManager props) throws NamingException
	{
		_provider_name = 
		props.getString("vbroker.naming.serial.providerName",
												 "serial_provider_defaultname");
	}
	
	/**
	 * Unlike lookup, this never returns null: a miss in either mode ends in a NamingException. In
	 * local mode "/jdbc/ds" is searched as "java:local/jdbc/ds" through
	 * javaContext.internal_lookup. Otherwise resolveObject resolves it through CosNaming and
	 * marshals it.
	 */
	public Serializable lookupExt(Name name) throws NamingException
	{
		String name_str = resolveName(name);
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.lookupExt() : Enter for ["+name_str+"]");
		if(Global.useLocalNSForResRefs)
		{
			javaContext root = null;
			try {
				root = javaURLContextFactory.getDefaultContext();
			}
			catch (Exception e) 
			{
				// The exception from getDefaultContext is replaced by a new NamingException that
				// carries only the name.
				throw new NamingException("Unable to get root Naming context in order to resolve Resource object ["+name.toString()+"]");
			}
			Object res = root.internal_lookup(javaContext.convertStringToArray("java:local/"+name_str));	
			if(res != null)
			{
				if (Global.debugResourceReferences)
					logger.debug("*jndi* RemoteProviderExtImpl.lookupExt() succeeded under java:local["+name_str+"]");
				return Util.marshal(res);
			}
			// Local mode has no CosNaming fallback, so a null local result is final.
			throw new NamingException("Unable to resolve Resource object for ["+name_str+"]");
		} 
		
		// resolveObject yields null both when resolve returns null and when an ObjectImpl cannot
		// be turned into a naming context.
		Serializable ext = resolveObject(name_str);
		if (ext == null)//Unable to resolve object
		{
			if (Global.debugResourceReferences)
				logger.debug("*jndi* RemoteProviderExtImpl.lookupExt() Unable to resolve CORBA object under CosNaming for ["+name_str+"]");
			throw new NamingException("Unable to resolve CORBA object under CosNaming for ["+name_str+"]");
		}
		else
		{//Resolved name into a Serializable
			return ext;
		}
	}
	
	/**
	 * Returns null instead of throwing when nothing is bound, so callers must check the result.
	 * Both branches resolve through JndiUtils.lookupResourceObject and differ only in the
	 * "java:local/" prefix.
	 */
	public Serializable lookup(Name name) throws NamingException
	{
		if(Util.serial_debug)
			logger.debug("*jndi* RemoteProviderExtImpl.lookup() - Enter with name ["+name+"] ...");

		Object obj = null;
		Serializable ext = null;
		if (Global.useLocalNSForResRefs)
		{
			// One leading '/' is stripped and one added back, so "/jdbc/ds" becomes "java:local/jdbc/ds".
			obj =  JndiUtils.lookupResourceObject("java:local/"+ resolveName(name));
			if (obj != null) {
				if(Util.serial_debug)
					logger.debug("*jndi* RemoteProviderExtImpl.lookup() succeeded under [java:local"+ name.toString()+"]");
				ext = Util.marshal(obj);
			}
		} 
		else
		{
			// In CosNaming mode the stripped name is passed as is, e.g. "/jdbc/ds" becomes
			// "jdbc/ds".
			String name_str = resolveName(name) ;
			obj= JndiUtils.lookupResourceObject(name_str);
			if(obj != null)
			{
				if(Util.serial_debug)
					logger.debug("*jndi* RemoteProviderExtImpl.lookup() succeeded under CosNaming["+name_str+"]");
				ext = Util.marshal(obj);
			}
		}
		return ext;
	}
	
  /**
   * JndiUtils.convertToCorbaObject turns the Serializable into the CORBA object to store.
   * doOperation then uses bind_context when that object converts to a naming context and plain
   * bind otherwise, so an existing binding raises NameAlreadyBoundException.
   */
  public void bind(Name name, Serializable ext) throws NamingException
  {
	  try {
			doOperation(BIND, name, JndiUtils.convertToCorbaObject(name, ext));
			if (Global.debugResourceReferences)
				logger.info("*jndi* RemoteProviderExtImpl.bind() - Bound CORBA object to JNDI name ["+name+"]");		  	  
	  } catch (NamingException e) {
	  	throw e;
	  }
  }

  /**
   * Same conversion as bind, but replaces any existing binding instead of failing on it.
   */
  public void rebind(Name name, Serializable ext) throws NamingException
  {
	  try {
	  	doOperation(REBIND, name, JndiUtils.convertToCorbaObject(name, ext));
		if (Global.debugResourceReferences)
			logger.info("*jndi* RemoteProviderExtImpl.rebind() - Bound CORBA object to JNDI name ["+name+"]");		  	  
	  } catch (NamingException e) {
	  	throw e;
	  }
  }

  public void unbind(Name name) throws NamingException 
  {
			doOperation(UNBIND, name, null);
  }

  /**
   * The new binding is made before the old one is removed. If bind fails, for example because the
   * new name is already bound, the old name stays untouched. If unbind then fails, both names
   * remain bound. The value is fetched with lookupExt, so a missing old name throws before
   * anything is bound.
   */
  public void rename(Name old, Name rename) throws NamingException
  {
	  bind(rename,lookupExt(old));
	  unbind(old);
  }

  /**
   * Creates an empty context at the full path through bind_new_context on the root, so every
   * parent context must already exist. A taken name raises NameAlreadyBoundException.
   */
  public Path createSubcontext(javax.naming.Name name) throws javax.naming.NamingException
  {
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.createSubcontext() : Creating context for name ["+name+"] under CosNaming ...");
		
	  	doOperation(BIND_NEW_CONTEXT, name, null);
		
	  	return new Path();
  } 

  public void destroySubcontext(Name name) throws NamingException
  {
		
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.destroySubcontext() : Destroying context for name ["+name+"] under CosNaming ...");

	  	// Passes no object to unbind, so doOperation's UNBIND case sees a null ncref and only
	  	// removes the name. The context object itself is not destroyed.
	  	unbind(name);
  }


  /**
   * Each binding's object is unmarshalled only to report its class name; a null object gives a
   * null class name. Every pair is built with the relative flag set to true, matching the relative
   * names made in doOperation's LIST case.
   */
  public NamingEnumeration list(Name name) throws NamingException
  {
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.list() Enter .... for name ["+name+"] ...");

	  	Vector list = new Vector();
	  	NamingEnumeration bindings = getBindings(name);
	  	Binding b = null;
	  	while (bindings.hasMore()) {
	  			b = (Binding)bindings.next();
	  			String bname = b.getName();
	  			Object o = b.getObject();
		  		Object ejb = o == null ? null : Util.unmarshal((Serializable)o,Util.convert(bname),null,null);
		  		list.add(new NameClassPair(bname,ejb == null ? null : ejb.getClass().getName(),true));
	  	}

		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.list() Done .... name ["+name+"] ...");

	  	return new NamingEnumerationImpl(list);
  }

  /**
   * Re-marshals each bound object through Util.marshal. Entries it rejects with
   * Service.UnsupportedObjectTypeException are dropped from the result without any error, so the
   * collection can be shorter than the context.
   */
  public Collection listBindings(Name name) throws NamingException
  {
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.listBindings() name ["+name+"] ...");
	  	
  		Collection epb_bindings = new Vector(); 
		NamingEnumeration bindings = getBindings(name);

	  	while( bindings.hasMore()) 
	  	{
				Binding binding = (Binding)bindings.next();
				Object boundObject = binding.getObject();
				
				String name_str = binding.getName();
				
				Serializable supObj = null;
				try
				{
					supObj = Util.marshal(boundObject);					
				}
				catch(Service.UnsupportedObjectTypeException e)
				{
					continue;
				}
				Binding bind = new Binding(name_str,supObj);
	  			epb_bindings.add(bind);
	  	}

	  	return (epb_bindings);
  }
  
  /**
   * The empty Vector travels to doOperation as obj2, and the LIST case appends one Binding per
   * child to it. convertObject rejects a Vector with a NamingException that doOperation swallows,
   * so the Vector never takes part in the bind logic.
   */
  private NamingEnumeration getBindings(Name name) throws NamingException
  {
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.getBindings() : For  name ["+name+"] ...");

	  	Vector val = new Vector();
	  	doOperation(LIST, name, val);
	  	return new NamingEnumerationImpl(val);
  }  
  
  public String getProviderName()
  {
	  	return _provider_name;
  }
  
	private  org.omg.CORBA.Object resolve(Name name) throws NamingException 
	{
	  return resolve(resolveName(name));
	}
  
	/**
	 * An empty name returns the root context itself, which lets listing the root work. Any other
	 * name is parsed with to_name in the CosNaming string form, where '/' separates components and
	 * '.' separates id from kind, and is resolved from the root. Each CORBA failure is mapped by
	 * convertToNamingException.
	 */
	private org.omg.CORBA.Object resolve(String name_str) throws NamingException {
		if(Global.debugResourceReferences)
		{
			logger.debug("*jndi* RemoteProviderExtImpl.resolve() : Resolving name - [" +name_str + "] for an object against target namespace ");
		}
		NamingContextExt ncRef = JndiUtils.getCosNamingRootContext();

		// An empty name resolves to the root context itself.
		if (name_str.equals(""))
		{
			return ncRef;
		}
		
		try {
			return ncRef.resolve(ncRef.to_name(name_str));
		} catch(CannotProceed m) {
			throw convertToNamingException(m, name_str);
		}
		catch(NotFound m) {
			throw convertToNamingException(m, name_str);
		}
		catch(InvalidName m) {
			throw convertToNamingException(m, name_str);
		}
		catch(SystemException e) {
			throw convertToNamingException(e, name_str);
		}
	}


	/**
	 * Strips exactly one leading '/': "/jdbc/ds" becomes "jdbc/ds", while "//jdbc" becomes
	 * "/jdbc". Every public entry point uses this form, so it is also the form used in error
	 * messages.
	 */
	private String resolveName(Name name)
	{
	    String name_str = name.toString();
	    if(name_str.startsWith("/"))
	        name_str = name_str.substring(1);
		if (Global.debugResourceReferences)
			logger.info("*jndi* RemoteProviderExtImpl.resolveName() Updated name from ["+name.toString()+"]to ["+name_str+"]...");
	    return name_str;
	}
    
	/**
	 * Sorts the unwrapped object into three cases. A SuperBase is marshalled directly. An
	 * ObjectImpl is marshalled only if JndiUtils.toContext turns it into a naming context, and
	 * otherwise the result stays null. Any other object is marshalled as is.
	 */
	private Serializable resolveObject(String name_str) throws NamingException
	{
		if (Global.debugResourceReferences)
			logger.debug("*jndi* RemoteProviderExtImpl.resolveObject() Enter with name CosNaming["+name_str+"]");
		Serializable sobj = null;
		org.omg.CORBA.Object obj = resolve(name_str);
		if ( obj != null) {
			Object ord = JndiUtils.unwrapCorbaObj(name_str, obj);
			if(ord instanceof SuperBase)
			{
					sobj = Util.marshal(ord);
				if (Global.debugResourceReferences)
					logger.debug("*jndi* RemoteProviderExtImpl.resolveObject() Got a genuine JRDO under CosNaming["+name_str+"]");		  	  
			}
			else if(ord instanceof ObjectImpl)
			{
				NamingContext nameSpace = JndiUtils.toContext((org.omg.CORBA.Object)ord);
				if(nameSpace != null)
				{
				  	sobj = Util.marshal(nameSpace);
					if (Global.debugResourceReferences)
						logger.debug("*jndi* RemoteProviderExtImpl.resolveObject() Got a Context object under CosNaming for [" +name_str+ "]");		  	  
				}
			}
			else
			{ // Any other type of object
					if (Global.debugResourceReferences)
						logger.debug("*jndi* RemoteProviderExtImpl.resolveObject() Obtained CORBA object under CosNaming and unwrapped it as ["+ord.getClass().getName()+"]");		  	  
					sobj = Util.marshal(ord);	
			} 
		} else {// The object wasn't resolved properly
				if (Global.debugResourceReferences)
					logger.debug("*jndi* RemoteProviderExtImpl.resolveObject() Got a genuine JRDO under CosNaming["+name_str+"]");
		}
		return sobj;
	}
	
	/**
	 * Every operation addresses the root context with the full NameComponent path instead of
	 * walking to the parent first. obj2 means the value to store for BIND and REBIND and the
	 * output Vector for LIST. It is null for UNBIND and BIND_NEW_CONTEXT.
	 */
	private void doOperation(int operation, Name jname, Object obj2) throws NamingException 
  {
	try {
	  	NameComponent[] name = convertJavaNameToCORBAName(jname);
		if (Global.debugResourceReferences)
			logger.info("*jndi* RemoteProviderExtImpl.doOperation() Updated name from ["+resolveName(jname)+"]to ["+name.toString()+"]...");			  		  	
	  	
	  	org.omg.CORBA.Object corbans_obj = null; 
	  	NamingContext ncref = null;
	  	
	  	// A failed conversion is swallowed on purpose so that non-CORBA obj2 values, such as
	  	// LIST's Vector, fall through as null.
	  	try{ corbans_obj = convertObject(obj2); } catch (NamingException n) {corbans_obj = null;}
	  	
	  	// ncref is set only when obj2 is a CORBA object that JndiUtils.toContext accepts as a
	  	// naming context. It decides between the *_context and plain calls below.
	  	try{if(corbans_obj != null)ncref = JndiUtils.toContext(corbans_obj);} catch (NamingException n) {ncref = null;} 

	  	switch(operation) {
			case BIND:
		    	if(ncref != null)
			    	JndiUtils.getCosNamingRootContext().bind_context(name, ncref);
		    	else
			    	JndiUtils.getCosNamingRootContext().bind(name, corbans_obj);
		    	break;
		    	
			case REBIND:
		    	if(ncref != null)
			    	JndiUtils.getCosNamingRootContext().rebind_context(name, ncref);
			    else {
			    	// Remove reference to it in visinaming.object cluster.
			    	JndiUtils.eliminateRefsInVisiNamingObjectCluster(JndiUtils.getNamingRootContext(),
			    	                                                 jname,
			    	                                                 jname.toString());
			    	JndiUtils.getCosNamingRootContext().rebind(name, corbans_obj);
			    }
		    	break;
		    	
			// unbind always passes a null obj2, so ncref is null here and only the root unbind
			// runs.
			case UNBIND:
		    	if(ncref != null)
			    	ncref.destroy();
		    	JndiUtils.getCosNamingRootContext().unbind(name);
		    	break;
		    	
		    case BIND_NEW_CONTEXT:
	    		JndiUtils.getCosNamingRootContext().bind_new_context(name);
	    		break;
		    		
		    case LIST:
		    	// Resolves the listed name itself; an empty name yields the root. A
		    	// NameNotFoundException from toContext is turned into a NotContextException that
		    	// keeps the original as root cause.
		    	corbans_obj = resolve(jname);
		    	
		    	if(corbans_obj != null) {
					if (Global.debugResourceReferences)
					{
						logger.debug("*jndi* RemoteProviderExtImpl.LIST : Got an Object of class ["+corbans_obj.getClass().getName()+"] bound at CosNaming["+ resolveName(jname) + "]");
					}
		    		ncref = null;
		    		try{
		    			ncref = JndiUtils.toContext(corbans_obj);
		    		}catch(javax.naming.NameNotFoundException n)
					{ 
						NotContextException npe = new NotContextException();
						npe.setRootCause(n);
						throw npe;
					}
		    		if(ncref != null) 
					{
			    	String prefix_name = "";
			    	// Only a NamingContextExt is enumerated. Any other result leaves the output
			    	// Vector empty without raising an error.
			    	if(ncref instanceof NamingContextExt)
					{
						if (Global.debugResourceReferences)
							logger.debug("*jndi* RemoteProviderExtImpl.LIST : Its a NamingContext instance of [org.omg.CosNaming.NamingContextExt] under CosNaming[" + resolveName(jname) + "]");
						NamingContextOperations ncexref = ncref;
						try{
							org.omg.CosNaming.BindingIteratorHolder b_iter_holder = new org.omg.CosNaming.BindingIteratorHolder();
			    			org.omg.CosNaming.BindingListHolder b_list_holder = new org.omg.CosNaming.BindingListHolder();
			    			// Asking for zero bindings up front makes the server deliver every
			    			// entry through the iterator, which next_one walks one at a time. If
			    			// no iterator comes back, nothing is listed. The iterator is destroyed
			    			// only after a full walk.
			    			ncexref.list(0, b_list_holder, b_iter_holder);

							if(b_iter_holder.value != null) 
							{
				    			org.omg.CosNaming.BindingHolder b_holder = new org.omg.CosNaming.BindingHolder();
								while ( b_iter_holder.value.next_one(b_holder) )
								{
						    		NameComponent[] comps = b_holder.value.binding_name;

					    			// When listing "jdbc", the child "ds" is resolved as
					    			// "jdbc/ds", but at the root it is resolved as bare "ds",
					    			// which avoids a leading '/'. Each child costs a separate
					    			// resolve through resolveObject.
					    			if ( resolveName(jname).equals("") ) 
										prefix_name = "";
					    			else 
										prefix_name = (resolveName(jname) + "/");

									// A single-component name such as {id "ds", kind "xa"} becomes
									// "ds.xa". The Binding keeps this relative name while the
									// object is resolved by the full path.
									String rest_of_name = resolveName(convertCORBANameToJavaName(comps));
		    						Serializable ext = resolveObject(prefix_name + rest_of_name);
									if (Global.debugResourceReferences)
										logger.debug("*jndi* RemoteProviderExtImpl.LIST : Got class=["+ (ext == null ? "null" : (ext.getClass()).getName()) + "]");

	 		    			    	Binding binding = new Binding(rest_of_name, ext);
		    			    		((Vector)obj2).add(binding);
		    			    	}
								b_iter_holder.value.destroy();
							}
			    		}catch(Exception n)
						{
		    				throw n;
		    			}
			    	}
		    	}
		    	else
				{
					if (Global.debugResourceReferences)
						logger.debug("*jndi* RemoteProviderExtImpl.LIST : Rather than obtaining a Context got ["+corbans_obj.toString()+"] under for CosNaming");
				}
		    	    	
		    } else { //if no corba object corresponding to this call
		    	if (Global.debugResourceReferences)
		    		logger.debug("*jndi* RemoteProviderExtImpl.LIST : Unable to locate ["+resolveName(jname)+"] under for CosNaming");
		    	
		    }
		    break;
		    
		}
	  } catch(CannotProceed m) {
	  	throw convertToNamingException(m, resolveName(jname));
	  } catch(NotFound m) {
	 	throw convertToNamingException(m, resolveName(jname));
	  } catch(InvalidName m) {
	 	throw convertToNamingException(m, resolveName(jname));
	  } catch(AlreadyBound m) {
	 	throw convertToNamingException(m, resolveName(jname));
	  } catch(NotEmpty m) {
	 	throw convertToNamingException(m, resolveName(jname));
	  } catch(SystemException e) {
	 	throw convertToNamingException(e, resolveName(jname));
	  }
   }

  	/**
  	 * null passes through as null, and CORBA objects are returned cast. Anything else throws, and
  	 * doOperation catches that throw.
  	 */
  	private org.omg.CORBA.Object convertObject(Object obj) throws NamingException 
  	{
  	
  		if(obj == null) 
  			return null;
  			
	  	if(obj instanceof org.omg.CORBA.Object) 
	  		return (org.omg.CORBA.Object)obj;
	  	else 
		  	throw new NamingException("Only instances of org.omg.CORBA.Object can be stored " +
	                                  "in the CORBA Naming Service");
  	}

  	/**
  	 * Splits the stripped name into components on '/' and each component at its first '.' into id
  	 * and kind. For example "jdbc/my.ds.xa" gives {id "jdbc", kind ""} and {id "my", kind
  	 * "ds.xa"}. An empty name gives a zero-length array.
  	 */
  	private NameComponent[] convertJavaNameToCORBAName(Name name) throws NamingException {
  		
	    Name comp_nm = new CompositeName(resolveName(name));
	    	     
	    NameComponent[] n = new NameComponent[comp_nm.size()];
	    
	    for(int i = 0; i < n.length; i++) {
	      // Create the i'th NameComponent
	      n[i] = new NameComponent();

	      String s = comp_nm.get(i);
	      
	      int l = s.indexOf('.');
	      if(l != -1) {
	        // Id and Kind in Java string
	        n[i].id = s.substring(0, l);
	        n[i].kind = s.substring(l + 1, s.length());
	      } else {
	        // Id only in the Java string
	        n[i].id = s;
	        n[i].kind = "";
	      }
	    }
		if(Global.debugResourceReferences)
		{
			logger.debug("*jndi* RemoteProviderExtImpl.convertJavaNameToCORBAName() : Input=["+name.toString()+"] Output=["+n.toString()+"]");
		}
		return n;
	}


	/**
	 * Reverses the split, joining ids with '/' and adding ".kind" only for a non-empty kind. So
	 * {id "my", kind "ds.xa"} becomes "my.ds.xa" again.
	 */
	private Name convertCORBANameToJavaName(NameComponent[] name) throws NamingException {
		StringBuffer _javaName = new StringBuffer();
		for(int i = 0; i < name.length; i++) {

			if (i != 0)
			    _javaName.append('/');
			
			_javaName.append(name[i].id);
			if(name[i].kind.length() != 0) {
		    	_javaName.append('.');            
			    _javaName.append(name[i].kind);
			}
		}
		if(Global.debugResourceReferences)
		{
			logger.debug("*jndi* RemoteProviderExtImpl.convertCORBANameToJavaName() : Input=["+name.toString()+"] Output=["+_javaName.toString()+"]");
		}
		return new CompositeName(_javaName.toString());
	}


	/**
	 * Each if tests a different exception type, and anything unmatched becomes a
	 * NameNotFoundException. A SystemException maps to ServiceUnavailableException and NotEmpty to
	 * ContextNotEmptyException. The returned exception carries the original only as message text,
	 * not as root cause.
	 */
	private NamingException convertToNamingException (Exception e, String name_str) {
		NamingException tempNE = null;
		if (e instanceof InvalidName)
			tempNE = new InvalidNameException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.InvalidName : " + e.getMessage());
		if (e instanceof org.omg.CosNaming.NamingContextPackage.NotFound) {
			org.omg.CosNaming.NamingContextPackage.NotFound nf = (org.omg.CosNaming.NamingContextPackage.NotFound) e;
			try {
				// NotFound carries a reason code: _missing_node and _not_object map to
				// NameNotFoundException, and _not_context to NotContextException. Each message
				// includes the unresolved remainder of the name.
				switch(nf.why.value()) {
				case NotFoundReason._missing_node:
					tempNE = new NameNotFoundException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.NotFound : Missing node - " + convertCORBANameToJavaName(nf.rest_of_name));
					break;
				case NotFoundReason._not_context:
					tempNE = new NotContextException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.NotFound : " + convertCORBANameToJavaName(nf.rest_of_name));
					break;
				case NotFoundReason._not_object:
					tempNE = new NameNotFoundException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.NotFound : Not an Object - " + convertCORBANameToJavaName(nf.rest_of_name));
					break;
				default:
					tempNE = new NameNotFoundException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.NotFound : Invalid NotFoundReason: " + 
						nf.why.value() + " - " + convertCORBANameToJavaName(nf.rest_of_name));
					break;
				}
			} catch (NamingException ne) {
				// Reached only if converting rest_of_name itself fails, so the message falls back
				// to the numeric reason alone.
				tempNE = new NameNotFoundException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.NotFound : Reason : " + nf.why.value());
			}
		}

		if (e instanceof CannotProceed)
			tempNE = new CannotProceedException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.CannotProceed : " + e.getMessage());
		if (e instanceof NotEmpty) {
			if (Global.debugResourceReferences)
				e.printStackTrace();
			tempNE = new ContextNotEmptyException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.NotEmpty : " + e.getMessage()); 
		}
		if (e instanceof AlreadyBound)
			tempNE = new NameAlreadyBoundException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CosNaming.NamingContextPackage.AlreadyBound : " + e.getMessage());
		if (e instanceof SystemException)
			tempNE = new ServiceUnavailableException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: org.omg.CORBA.SystemException : " + e.getMessage());
		if(tempNE == null)
			tempNE = new NameNotFoundException("Unable to resolve JNDI name [" + name_str + "] from CosNaming. Exception: " + e.getMessage());

		if (Global.debugResourceReferences)
		{
			logger.debug("*jndi** RemoteProviderExtImpl.convertToNamingException(): Source of Naming exception is ...");
			e.printStackTrace();
		}

		return tempNE;
    }
    
	public void setAvailableForWork()
	{	_isAvailableForWork = true; }
	
	public boolean available_for_work()
	{	return true; }
	
	/**
	 * POA destroy with etherealize true and wait false deactivates this POA's servants without
	 * blocking for requests in progress.
	 */
	public synchronized void shutdown()
	{
		if(Util.serial_debug)
			logger.debug("*jndi* RemoteProviderExtImpl.shutdown() ...");
		_poa().destroy(true, false);
	}
	
	public synchronized void shutdown_stand_alone()
	{
		shutdown();
		// Runs after the POA is destroyed. A false argument makes the ORB shut down without
		// waiting for pending requests to finish.
		POAUtils.orb().shutdown(false);
	}
	
	public void deployAll(IJndiDefinitions jnd_def) throws NamingException
	{
		if(Util.serial_debug)
			logger.debug("*jndi* RemoteProviderExtImpl.deployAll() ...");
		// A new Deployer is built for each call from the given definitions and does all the work.
		new Deployer(jnd_def).deployAll();
	}
	
	private boolean _isAvailableForWork = false;
	private String _provider_name;
	
	private static Logger logger = Logger.getLogger(RemoteProviderExtImpl.class);
	
	// Operation codes for doOperation()
	private static final int	BIND	= 1;
	private static final int	REBIND	= 2;
	private static final int	UNBIND = 3;
	private static final int	BIND_NEW_CONTEXT = 4;
	private static final int	LIST = 5;

	
}
