/*
 * Exercises MivotroDataSource as a pool of XA connections over an embedded in-memory Derby data
 * source bound at java:comp/env/jdbc/derbyXA. The one-time setup binds that source, points the
 * transaction current at the container's transaction factory, builds the shared pool `ds` and
 * creates table acct in a transaction. The tests then share the static `ds`, `tm` and that table,
 * so they check row counts relative to committedRows taken at their start. Each test uses its own
 * ids, so the primary key does not clash whatever order the tests run in.
 */
package com.mivotro.visitransact.jdbc2;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.jndi.java.javaContext;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.jta.TransactionManagerImpl;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.Transaction;

import org.apache.derby.jdbc.EmbeddedXADataSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.PortableServer.POA;

/**
 * The jdbc2 pool over an embedded Derby XA data source bound in the java: name space. XA
 * connections are used only inside transactions.
 */
class MivotroDataSourceTest {

    static MivotroDataSource ds;
    static TransactionManagerImpl tm;

    @BeforeAll
    static void bindDerbyAndMakeTheDataSource() throws Exception {
        // Makes java: URLs resolve through URL context classes under com.mivotro.j2ee.jndi, so the
        // InitialContext below reaches javaContext.
        System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
        System.setProperty("derby.system.home", Files.createTempDirectory("derby").toString());
        EmbeddedXADataSource xa = new EmbeddedXADataSource();
        // The memory: subprotocol keeps the database in memory, and "create" makes it on first
        // connection, so every run starts from an empty database.
        xa.setDatabaseName("memory:pooltest");
        xa.setCreateDatabase("create");
        // The java: space is normally read-only; it is opened only for this bind, and the finally
        // block restores read-only mode even if the bind throws.
        javaContext.setReadyOnlyMode(false);
        try {
            JndiUtils.rebindObject(new InitialContext(), "java:comp/env/jdbc/derbyXA", xa);
        } finally {
            javaContext.setReadyOnlyMode(true);
        }
        // the container's transaction factory, on the persistent POA as the container starts it
        byte[] id = "MivotroDataSourceTest".getBytes();
        POA poa = POAUtils.getPersistentPoa();
        // The same id bytes then yield the object reference; stringified, it becomes the factory
        // that tm.begin() creates transactions with.
        POAUtils.activate(poa, Global.getLocalTransactionFactory(), id);
        TxUtils.getVisTransactionCurrent().ots_factory(POAUtils.orb().object_to_string(poa.id_to_reference(id)));
        tm = TransactionManagerImpl.getTransactionManagerImpl();

        Properties props = new Properties();
        props.setProperty("connectionType", "XA");
        // XA connections are only handed out inside a transaction, so the table is created between
        // tm.begin() and tm.commit().
        ds = new MivotroDataSource("serial://jdbc/pooltest", "java:comp/env/jdbc/derbyXA", -1, props);
        tm.begin();
        try (Connection c = ds.getConnection()) {
            c.createStatement().execute("create table acct (id int primary key)");
        }
        tm.commit();
    }

    /**
     * Identifies the pooled physical connection behind a handle; this assumes `ds` returns
     * ConnectionProxy handles.
     */
    static PooledConnectionHolder holder(Connection c) {
        return ((ConnectionProxy) c)._holder;
    }

    /**
     * The count is read before the finally block commits, and that commit runs even on failure, so
     * no transaction is left on the thread.
     */
    static int committedRows() throws Exception {
        tm.begin();
        try (Connection c = ds.getConnection()) {
            ResultSet rs = c.createStatement().executeQuery("select count(*) from acct");
            rs.next();
            return rs.getInt(1);
        } finally {
            tm.commit();
        }
    }

    @Test
    void twoConnectionsAreReturnedToThePoolAndReused() throws Exception {
        int before = committedRows();
        tm.begin();
        Connection c1 = ds.getConnection();
        c1.createStatement().executeUpdate("insert into acct values (1)");
        // Suspending t1 while c1 is still open forces the next getConnection into a new
        // transaction, so the pool must hand out a second holder (asserted below).
        Transaction t1 = tm.suspend();

        tm.begin();
        Connection c2 = ds.getConnection();
        c2.createStatement().executeUpdate("insert into acct values (2)");
        PooledConnectionHolder h1 = holder(c1);
        PooledConnectionHolder h2 = holder(c2);
        assertNotSame(h1, h2);
        c2.close();
        tm.commit();

        // t1 is resumed before c1 is closed, so the close happens under the transaction it belongs
        // to.
        tm.resume(t1);
        c1.close();
        tm.commit();

        tm.begin();
        Connection c3 = ds.getConnection();
        // With both handles closed, the next connection must reuse one of the two holders instead
        // of opening a third.
        assertTrue(holder(c3) == h1 || holder(c3) == h2);
        c3.close();
        tm.commit();
        assertEquals(before + 2, committedRows());
    }

    @Test
    void workOfARolledBackTransactionIsUndone() throws Exception {
        int before = committedRows();
        tm.begin();
        try (Connection c = ds.getConnection()) {
            c.createStatement().executeUpdate("insert into acct values (3)");
        }
        // The connection is already closed, but its insert belongs to the transaction, so rollback
        // must undo it.
        tm.rollback();
        assertEquals(before, committedRows());
    }

    @Test
    void aDirectDataSourceOverAnXAOnlyDriverDataSourceIsRefusedAtEveryUse() throws Exception {
        Properties props = new Properties();
        props.setProperty("connectionType", "Direct");
        // The constructor itself does not refuse; the second assertThrows shows that the refusal
        // repeats on later calls rather than happening only once.
        MivotroDataSource direct = new MivotroDataSource("serial://jdbc/direct", "java:comp/env/jdbc/derbyXA", -1, props);
        assertThrows(IllegalArgumentException.class, direct::getLogWriter);
        assertThrows(IllegalArgumentException.class, direct::getLogWriter);
    }
}
