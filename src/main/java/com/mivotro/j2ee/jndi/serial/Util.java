/*
 * Static helpers shared by the serial provider. marshal turns a bound object into what is stored:
 * a Path marker for contexts, the object itself, or its Reference. unmarshal rebuilds a usable
 * object from that stored form. isSerializable proves serializability with a trial write. The
 * remaining helpers parse names and derive the provider name and a per-provider key from a JNDI
 * environment.
 */
package com.mivotro.j2ee.jndi.serial;

import com.mivotro.vbroker.orb.ORB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.NamingManager;

public class Util
{
    /**
     * Read once at class load; starting the JVM with -DserialContextDebug set to any value enables
     * all "*serial*" output, and later changes to the property are not seen.
     */
    public static final boolean serial_debug = 
                          (System.getProperty("serialContextDebug")!=null);

    /** Checks if an object can be stored and if so
     * returns its serializable form.
     * An object declared as java.io.Serializable is only accepted if it
     * can actually be serialized.
     */
    public static Serializable marshal(Object o)
    throws javax.naming.NamingException
    {
        Serializable so = null;
        // Checked first, so a context that is also Serializable is stored as a Path marker rather
        // than by its state; unmarshal turns that marker back into a serialContext.
        if(o instanceof Context) {
            if (serial_debug)
                {
                    System.out.println("*serial* Util.marshal() The object ["
                                   + o.getClass() 
                                   + "] is of type javax.naming.Context. "
                                   + "So returning the Path");
                }
            so = new Path();
        }
        else if(o instanceof java.io.File) {
            // No support for JDK java.io.File for now
            so = null;
        }
        else if(o instanceof Serializable 
                && isSerializable(o)) {
            if (serial_debug) 
            {
		System.out.println("*serial* Util.marshal() The object [" 
                                   + o.getClass() + "] is declared as a "
                                   + "java.io.Serializable and is actually " 
                                   + "serializable");
            }
            so = (Serializable) o;
        }
        else if(o instanceof Referenceable) {
            Reference r = ((Referenceable) o).getReference();
            // A Reference that itself fails the trial write leaves so null, which ends in
            // UnsupportedObjectTypeException.
            if(isSerializable(r)) {
                if (serial_debug) {
                    System.out.println("*serial* Util.marshal() The object [" 
                                       + o.getClass() 
                                       + "] is of type javax.naming.Referenceable."
                                       + " So returning the Reference data (which" 
                                       + " was checked to be actually serializable)");
                }
                so = r;
            }
        }

        // One exit for every rejected case: Files, unserializable objects, unserializable
        // References and types matching no branch.
        if(so == null) {
            throw new Service.UnsupportedObjectTypeException("serial SPI cannot" 
                                                      + " handle the object" 
                                                      + " type " 
                                                      + o.getClass());
        }

        return so;
    }

    /**
     * Reverses marshal. A Path becomes a serialContext rooted at name, a Reference is resolved
     * through NamingManager.getObjectInstance, and any other Serializable is returned as is.
     */
    public static Object unmarshal(Serializable sco,
                                              Name name,
                                              Context nc,
                                              Hashtable env)
    throws javax.naming.NamingException
    {
        if (serial_debug) {
		System.out.println("*serial* Util.unmarshal() entered: name = [" 
                                   + name + "] ctx = [" + nc + "]");
        }
        Object o = null;

        if(sco instanceof Path) {
            if(nc != null) {
                // The parent's delegate is reused so the new context talks to the same remote
                // provider; any other or null context makes serialContext derive its own delegate
                // from env.
                if(nc instanceof serialContext) {
                    o = new serialContext(env,
                                          name, 
                                          ((serialContext) nc).getDelegate());
                }
                else {
                    o = new serialContext(env, 
                                          name);
                }
            }
            else {
                o = new serialContext(env, 
                                      name);
            }

            if (serial_debug) 
            {
                System.out.println("*serial* Util.unmarshal() Received a Context"
                                   + " object type, created a new serialContext"
                                   + " with path set to [" + name + "]");
            }
        }
        else if(sco instanceof Reference) {
            Reference ref = (Reference) sco;
            try {
                // When no factory can build an object from the reference, getObjectInstance hands
                // back the Reference itself rather than failing.
                o = NamingManager.getObjectInstance(ref, 
                                                    name, 
                                                    nc, 
                                                    env);
                if (serial_debug) 
                {
		    System.out.println("*serial* Util.unmarshal() Received a Reference"
                                       + " we are invoking SPI NamingManager with" 
                                       + " ref = " + ref + " followed by a call to"
                                       + " getObjectInstance() which returned " + o);
                }
            }
            catch(Exception e) {
                // Any failure, checked or not, is wrapped so callers get a NamingException with
                // the original as root cause.
                javax.naming.NamingException ne =
                      new javax.naming.NamingException("Failed to convert the reference data to a Jndi object");
                ne.setRootCause(e);
                throw ne;
            }
        }
        else if(sco instanceof Serializable) {
            o = sco;
            if (serial_debug) 
            {
            System.out.println("*serial* Util.unmarshal() Received a Serializable object[" 
                               + o + "] ... pass it thru");  
            }
        }
        else {
            // Any non-null sco is Serializable by its declared type, so only a null argument
            // reaches this branch.
            throw new Error("Internal Error: The SPI must have made an"
                            + " illegal use of this method");
        }

        return o;
    }

    /**
     * Serializes the whole object graph into an in-memory buffer and discards it, so the cost
     * grows with graph size. An IOException such as NotSerializableException yields false, while
     * runtime exceptions from custom writeObject methods propagate.
     */
    public static boolean isSerializable(Object o)
    {
        boolean isSerializable = false;

        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            if (serial_debug) 
                {
                    System.out.println("*serial* Util.isSerializable() The object ["
                                   + o.getClass()
                                   + "] can be actually serialized");
                }
            isSerializable = true;
        }
        catch(IOException ioE) {
            if (serial_debug) 
                {
                    System.out.println("*serial* Util.isSerializable() The object ["
                                       + o.getClass()
                                       + "] is not actually serializable");
                }
	    isSerializable = false;
        }
        finally {
            try {
                // Both streams are closed on success and failure alike; closing a
                // ByteArrayOutputStream has no effect.
                if(baos != null) {
                    baos.close();
                }
                if(oos != null) {
                    oos.close();
                }
            }
            catch(IOException ioE) {
                // can't happen
            }
        }

        return isSerializable;
    }

    /**
     * CompositeName splits on "/", so "jdbc/pool" becomes two components; bad quoting or escaping
     * throws InvalidNameException.
     */
    public static CompositeName convert(String name) 
    throws InvalidNameException
    {
        return new CompositeName(name);
    }

    /**
     * Builds a file: URL for serial_pstore in the working directory. File.toURL makes the relative
     * name absolute against the current directory and adds a trailing "/" if it exists as a
     * directory.
     */
    public static String getDefaultUrlUnderCWD()
    throws javax.naming.NamingException
    {
        File f = null;
        try {
            f = new File(Service.DEFAULT_SERIAL_PSTORE);
            return f.toURL().toString();
        }
        catch(IOException ioExc) {
            javax.naming.NamingException ne = new Service.PStoreException("Could not get CWD URL");
            ne.setRootCause(ioExc);
            throw ne;

        }
    }

    /**
     * Extract the remote serial provider name from the environment and return it
     */
    public static String getDelegateName(Hashtable env)
    {
        //Get delegate name
        String key = null;
        // env must be non-null, and a non-String provider URL throws ClassCastException.
        String providerUrl = (String)env.get(Context.PROVIDER_URL);
        if(providerUrl != null && providerUrl.startsWith(Service.SCHEME)) {
            // pick the string until final occurence of ':' after scheme
            int firstSepIdx = Service.SCHEME.length();
            String tail = providerUrl.substring(firstSepIdx);
            int lastSepIdx = tail.lastIndexOf(':');
            if(lastSepIdx != -1) {
                key = tail.substring(0, lastSepIdx);
            }
        }
        if(key != null) {
            return key;
        } else {
           return Service.DEFAULT_PROVIDER_NAME;
        }
    }

    /**
     * Extract the delegate name from the environment in order to create
     * a unique serial key for the factory.  Use the default delegate
     * name if value not found in the env and the default osagent port if
     * value not found.  Return key.
     */
    public static String getSerialKey(Hashtable env)
    throws javax.naming.NamingException
    {
        // With a null environment the key is the bare default name with no "@port" part.
        String key = Service.DEFAULT_PROVIDER_NAME;  
        if(env != null) {
           String delegateName = getDelegateName(env);
           String osagentPort = null;
           
           // ORB property
           Object o = env.get("java.naming.corba.orb"); 
           // A value that is not this ORB type is ignored, and the default port is used.
           if (o != null && o instanceof ORB)
             {
               osagentPort = ((ORB)o).getPropertyManager().getString("vbroker.agent.port", "");
               if (serial_debug) 
                 {
        System.out.println("*serial* Util.getSerialKey() - Got our ORB from env with osagentPort = [" 
                                      + osagentPort + "]");
                 }
             }

           if (osagentPort == null || osagentPort.length() == 0)
             {
               osagentPort = Service.OSAGENT_PORT;
             }
           // Format is name@port, so the same provider name behind different agent ports gives
           // distinct keys.
           key = new String(new StringBuffer().append(delegateName).append("@").append(osagentPort).toString());
           // End ORB property
        }
        if (serial_debug) 
          {
            System.out.println("*serial* Util.getSerialKey() - key=[" 
                               + key + "]");
          }

        return key;
    }
}
