/*
 * Gives each storage a JDBCStorageImpl over a DataSource. The DataSource is looked up through
 * JNDI, using the factory name, when the first storage is created, and then reused until shutdown.
 */
package com.borland.jss;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.omg.CORBA.PERSIST_STORE;

public class JDBCStorageFactory extends AbstractStorageFactory {
    
    protected DataSource _dataSource = null;
    
    public JDBCStorageFactory(Properties props) {
        super(props);
    }
    
    protected AbstractStorageImpl newStorage(String name) {
        // lookup for the datasource
        if (_dataSource == null) {
            try {
                InitialContext ctx = new InitialContext();
                _dataSource = (DataSource)ctx.lookup(_factoryName);
            } catch (NamingException ex) {
                ex.printStackTrace(JssPartitionService._err);
                throw new PERSIST_STORE(ex.toString());
            }
        }
        
        // create storage
        JDBCStorageImpl storage = new JDBCStorageImpl(this, _dataSource, name);
        return storage;
    }
    
    /**
     * The DataSource reference is cleared after the superclass shutdown, so a later newStorage
     * would look it up again.
     */
    public void shutdown() {
        super.shutdown();
        
        if (_dataSource != null)
            _dataSource = null;
    }
}
