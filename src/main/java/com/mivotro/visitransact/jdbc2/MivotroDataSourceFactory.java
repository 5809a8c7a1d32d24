/*
 * Rebuilds a MivotroDataSource from a JNDI Reference. getObjectInstance checks the reference's
 * class name, copies each string address that is present into a Properties object, and reads the
 * isolation level and both JNDI names. It then hands all of these to the MivotroDataSource
 * constructor, which parses and checks the properties. The address names read here must match the
 * ones MivotroDataSource.getReference writes, or that setting is lost on rebuild.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.visitransact.DataSource;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Rebuilds an MivotroDataSource from the reference produced by MivotroDataSource.getReference.
 */
public class MivotroDataSourceFactory implements ObjectFactory {

  public Object getObjectInstance(Object object,
                                  Name nameobj,
                                  Context context,
                                  Hashtable hashtable)
      throws Exception {
    
    // recreate a dataSource object from JNDI
    // look at MivotroDataSource.getReference for the format (note explicitly
    // that password is not stored in JNDI !)

    MivotroDataSource.DS_DEBUG("MivotroDataSourceFactory.getObjectInstance: "
                  +  "called");

    // Anything other than a Reference yields null, which under the JNDI ObjectFactory contract
    // tells the naming layer that this factory cannot build the object.
    if (!(object instanceof Reference)) {
      return null;
    }

    Reference ref = (Reference) object;

    String refClassName = ref.getClassName();
    // The match on the name getReference writes from getClass().getName() is exact and
    // case-sensitive, so a reference made by a subclass has a different name and falls through to
    // the final return null.
    if (refClassName.equals("com.mivotro.visitransact.jdbc2.MivotroDataSource")) {

      MivotroDataSource.DS_DEBUG("MivotroDataSourceFactory.getObjectInstance: "
        + "Creating VisiTransact DataSource");

      Properties p = new Properties();

      int isolationLevel = DataSource.UNINITIALIZED_ISOLATION_LEVEL;
      // Without an isolationLevel address the level stays UNINITIALIZED_ISOLATION_LEVEL; a present
      // but non-numeric value makes parseInt throw NumberFormatException out of this method.
      if (ref.get("isolationLevel") != null) {
        isolationLevel = Integer.parseInt((String) ref.get("isolationLevel").getContent());
      }

      // Absent addresses are skipped rather than set, so the constructor's own defaults apply, for
      // example queryTimeout falls back to "0", optimizeXA to "true" and multipleCloseEvent to
      // "false".
      if (ref.get("dialect") != null) {
        p.setProperty("dialect", (String) ref.get("dialect").getContent());
      }
      if (ref.get("reuseStatements") != null) {
        p.setProperty("reuseStatements",
          (String) ref.get("reuseStatements").getContent());
      }
      if (ref.get("useSetObjectForSetNull") != null) {
        p.setProperty("useSetObjectForSetNull",
          (String) ref.get("useSetObjectForSetNull").getContent());
      }
      if (ref.get("maxBigDecimalScale") != null) {
        p.setProperty("maxBigDecimalScale",
          (String) ref.get("maxBigDecimalScale").getContent());
      }
      if (ref.get("batchUpdates") != null) {
        p.setProperty("batchUpdates",
          (String) ref.get("batchUpdates").getContent());
      }
      if (ref.get("primaryKeyDeclaration") != null) {
        p.setProperty("primaryKeyDeclaration",
          (String) ref.get("primaryKeyDeclaration").getContent());
      }
      if (ref.get("notNullDeclaration") != null) {
        p.setProperty("notNullDeclaration",
          (String) ref.get("notNullDeclaration").getContent());
      }
      if (ref.get("uniqueSequenceDeclaration") != null) {
        p.setProperty("uniqueSequenceDeclaration",
          (String) ref.get("uniqueSequenceDeclaration").getContent());
      }
      if (ref.get("initSQL") != null) {
        p.setProperty("initSQL", (String) ref.get("initSQL").getContent());
      }
      if (ref.get("dbPingSQL") != null) {
        p.setProperty("dbPingSQL", (String) ref.get("dbPingSQL").getContent());
      }
      if (ref.get("readOnly") != null) {
        p.setProperty("readOnly", (String) ref.get("readOnly").getContent());
      }
      if (ref.get("queryTimeout") != null) {
        p.setProperty("queryTimeout", (String) ref.get("queryTimeout").getContent());
      }
      if (ref.get("maxPoolSize") != null) {
        p.setProperty("maxPoolSize", (String) ref.get("maxPoolSize").getContent());
      }
      if (ref.get("waitTimeout") != null) {
        p.setProperty("waitTimeout", (String) ref.get("waitTimeout").getContent());
      }
      if (ref.get("idleTimeout") != null) {
        p.setProperty("idleTimeout", (String) ref.get("idleTimeout").getContent());
      }
      if (ref.get("busyTimeout") != null) {
        p.setProperty("busyTimeout", (String) ref.get("busyTimeout").getContent());
      }
      if (ref.get("refreshFrequency") != null) {
        p.setProperty("refreshFrequency", (String) ref.get("refreshFrequency").getContent());
      }
      // connectionType has to end up present: the constructor passes it to setConnectionType,
      // which throws IllegalArgumentException on null or on anything other than "XA" or "Direct"
      // in any letter case.
      if (ref.get("connectionType") != null) {
        p.setProperty("connectionType", (String) ref.get("connectionType").getContent());
      }
      if (ref.get("multipleCloseEvent") != null) {
        p.setProperty("multipleCloseEvent", (String) ref.get("multipleCloseEvent").getContent());
      }
      if (ref.get("optimizeXA") != null) {
        p.setProperty("optimizeXA", (String) ref.get("optimizeXA").getContent());
      }
      if (ref.get("testRecovery") != null) {
        p.setProperty("testRecovery", (String) ref.get("testRecovery").getContent());
      }
      if (ref.get("resSharingScope") != null) {
        p.setProperty("resSharingScope", (String) ref.get("resSharingScope").getContent());
      }
      if (ref.get("maxPreparedStatementCacheSize") != null) {
        p.setProperty("maxPreparedStatementCacheSize", (String) ref.get("maxPreparedStatementCacheSize").getContent());
      }
      if (ref.get("maxPreparedStatementsPerQuery") != null) {
        p.setProperty("maxPreparedStatementsPerQuery", (String) ref.get("maxPreparedStatementsPerQuery").getContent());
      }

      String jndiName = null;
      if (ref.get("jndiName") != null) {
        jndiName = (String) ref.get("jndiName").getContent();
      }

      // A null vendor name is passed on unchanged; with thread-local pooling off,
      // getConnectionPool later rejects it with IllegalArgumentException.
      String vendorDataSourceJndiName = null;
      if (ref.get("vendorDataSourceJndiName") != null) {
        vendorDataSourceJndiName = (String) ref.get("vendorDataSourceJndiName").getContent();
      }     

      // Each call builds a fresh instance with no pool or vendor data source cached; both are
      // found on first use, and with thread-local pooling off, instances naming the same vendor
      // JNDI name share one pool through the static registry.
      MivotroDataSource me = new MivotroDataSource(
          jndiName,
          vendorDataSourceJndiName, 
          isolationLevel, 
          p);
      
      return me ;
    }

    return null;
  }
}
