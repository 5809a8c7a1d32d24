package com.mivotro.visitransact.jdbc1w2;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * default implementation of javax.naming.spi.ObjectFactory interface
 * for use by the JNDI provider when the object is accessed
 *
 */

public class MivotroConnectionPoolDataSourceFactory implements ObjectFactory
{
    
    /**
     * Returns null for anything but a Reference to MivotroConnectionPoolDataSource, leaving other
     * factories free to try. A missing url address makes the constructor throw
     * IllegalArgumentException. Connection properties start empty.
     */
    public Object getObjectInstance(Object obj,
      Name name,
      Context nameCtx,
      Hashtable environment)
      throws Exception {
        if(!(obj instanceof Reference)) {
            return null;
        }

        Reference ref = (Reference)obj;
        if(ref.getClassName().equals("com.mivotro.visitransact.jdbc1w2.MivotroConnectionPoolDataSource")){
            String url = ref.get("url") != null?(String)ref.get("url").getContent():null;             
            String user = ref.get("user") != null?(String)ref.get("user").getContent():null;             
            String password = ref.get("password") != null?(String)ref.get("password").getContent():null;             
            String driverClassName = ref.get("driverClassName") != null?(String)ref.get("driverClassName").getContent():null;             
            return new MivotroConnectionPoolDataSource(url, user, password, driverClassName,null);
        } else {
            return null;
        }   
    }
}
