/*
 * Reference to a resource that is resolved at creation time. A name containing ':' is looked up
 * from the naming root and offered to the interceptor. Any other name is looked up under
 * java:comp/env in the default java context.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.visitransact.jms.JmsConnectionFactoryInterceptor;

import java.util.Hashtable;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class ResourceReference extends J2eeReference {

    public ResourceReference( String actualName ) {
        super( "JavaObjectFactory", actualName );
    }

    public Object createObject( Hashtable env ) throws NamingException, Exception {

        if(CtxFactory.ejbJndiDebug())
            System.out.println("*jndi* ResourceReference.createObject: Creating a Resource Object. The actual name is - "+this._actualName);

        javaContext defaultContext = javaURLContextFactory.getDefaultContext();

        // Separates scheme-qualified names such as 'java:comp/env/jdbc/Orders' from relative ones
        // such as 'jdbc/Orders'.
        if (_actualName.indexOf(":") != -1)
        {
            try {
                return intercept(JndiUtils.getNamingRootContext().lookup(_actualName), _actualName);
            } catch (NameNotFoundException NNFE ){
                new Exception("Could not lookup " + _actualName ).printStackTrace();
                throw NNFE;
            }
        }
        else
        {
            // Names without a scheme are resolved relative to java:comp/env/
            return ( (javaContext)defaultContext.internal_lookup( javaContext.convertStringToArray("java:comp/env/") ) ).lookup(_actualName);
        }
    }
    /**
     * intercept returns the interceptor's result when it is non-null and the looked-up object
     * otherwise; only the colon branch goes through it.
     */
    private LookupInterceptor interceptor1 = new JmsConnectionFactoryInterceptor();
    private Object intercept( Object res, String nodeName ) {
        Object tmp;    
        if ((tmp = interceptor1.resolve( res, nodeName )) != null) return tmp;    
        return res;
    }
}
