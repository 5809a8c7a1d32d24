/*
 * Reads an EJB module's parsed ejb-jar descriptor and turns it into runtime objects: one
 * descriptor object per bean entry, and one MivotroDataSource per JDBC 1 datasource entry. The
 * constructor fetches the ejb-jar once. getEjbDescriptors and getDataSources each build their
 * Vector from it on the first call and cache it, so later calls return that same Vector instance.
 * The static helpers copy property lists into java.util.Properties and map the descriptor's
 * isolation enum onto java.sql.Connection levels for the datasource constructor.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.IEjbJar;
import com.borland.enterprise.xml.api.IEntityBean;
import com.borland.enterprise.xml.api.IJdbc1Datasource;
import com.borland.enterprise.xml.api.IJdbcProperty;
import com.borland.enterprise.xml.api.IMessageDrivenBean;
import com.borland.enterprise.xml.api.IProperty;
import com.borland.enterprise.xml.api.IPropertyParent;
import com.borland.enterprise.xml.api.ISessionBean;
import com.borland.enterprise.xml.api.enum_.EnumCmpVersion;
import com.borland.enterprise.xml.api.enum_.EnumIsolationLevel;
import com.borland.enterprise.xml.api.enum_.EnumPersistenceType;
import com.mivotro.visitransact.jdbc1x.MivotroDataSource;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class JarDescriptor {

  /* Instance Fields */
  private EjbModule  _module;
  /**
   * Never null after construction, because the constructor throws when the module has no ejb-jar.
   */
  private IEjbJar    _ejbJar;
  /**
   * Null until the first fully successful build. An exception partway through leaves it null, so
   * the next call starts over from the first entry.
   */
  private Vector     _descriptors;
  /**
   * Same caching rule as _descriptors: set only once every datasource entry has been converted.
   */
  private Vector _datasources;

  /* Constructor */
  public JarDescriptor(IModule module)  throws Exception {
  // The cast requires an EjbModule. Any other IModule fails here with ClassCastException before
  // the jar is read.
  _module = ((EjbModule)module);
  _ejbJar = _module.getEjbJar();
  // Failing here when the ejb-jar is missing means every other method can use _ejbJar without a
  // null check.
  if (_ejbJar == null)  throw new Exception("Could not create the Jar descriptor." +
                                               " The ejb-jar.xml file is probably missing.");
                                                          }

  /*
   * Convenience Methods
   */
  protected static Properties getProps(IPropertyParent xml_props) {
                                                                   // Copies each property element into a new Properties
                                                                   // object. A null list yields an empty set. With
                                                                   // duplicate names the later value wins, because
                                                                   // setProperty replaces the earlier entry.
                                                                   Properties props = new Properties();
                                                                   Collection list = xml_props.getPropertyList();
                                                                   if (list == null) {
                                                                     return props;
                                                                   } else {
                                                                     Iterator iter = list.iterator();
                                                                     while (iter.hasNext()) {
                                                                       IProperty prop = (IProperty)(iter.next());
                                                                       // Properties is a Hashtable, which rejects a null
                                                                       // name or value with an exception. Such entries are
                                                                       // dropped silently here instead of aborting the
                                                                       // whole copy.
                                                                       try {
                                                                         props.setProperty(prop.getPropName(),
                                                                                           prop.getPropValue());
                                                                       } catch (Exception ignored) { }
                                                                     }
                                                                     return props;
                                                                   }
                                                                   }

  /**
   * Same copy as getProps, but over the JDBC-specific property list. MivotroDataSource receives
   * this set separately from the generic properties of the same element.
   */
  private static Properties getJdbcProps(IJdbc1Datasource xml_props) {
                                                                      Properties props = new Properties();
                                                                      Collection list = xml_props.getJdbcPropertyList();
                                                                      if (list == null) {
                                                                        return props;
                                                                      } else {
                                                                        Iterator iter = list.iterator();
                                                                        while (iter.hasNext()) {
                                                                          IJdbcProperty prop = (IJdbcProperty)(iter.next());
                                                                          try {
                                                                            props.setProperty(prop.getPropName(),
                                                                                              prop.getPropValue());
                                                                          } catch (Exception ignored) { }
                                                                        }
                                                                        return props;
                                                                      }
                                                                      }

  /**
   * Maps each descriptor isolation level to its JDBC constant, for example
   * TRANSACTION_READ_COMMITTED to Connection.TRANSACTION_READ_COMMITTED, which is 2. NOT_SET
   * becomes -1, which matches none of the Connection constants (0, 1, 2, 4 and 8), so a consumer
   * can tell an unset level apart from every real one.
   */
  public static int  convertToIsolationLevel(EnumIsolationLevel level) {
      if (level.equals(EnumIsolationLevel.NOT_SET)) {
          return -1;
      }
      if (level.equals(EnumIsolationLevel.TRANSACTION_NONE)) {
          return Connection.TRANSACTION_NONE;
      }
      if (level.equals(EnumIsolationLevel.TRANSACTION_READ_COMMITTED)) {
          return Connection.TRANSACTION_READ_COMMITTED;
      }
      if (level.equals(EnumIsolationLevel.TRANSACTION_READ_UNCOMMITTED)) {
          return Connection.TRANSACTION_READ_UNCOMMITTED;
      }
      if (level.equals(EnumIsolationLevel.TRANSACTION_REPEATABLE_READ)) {
          return Connection.TRANSACTION_REPEATABLE_READ;
      }
      if (level.equals(EnumIsolationLevel.TRANSACTION_SERIALIZABLE)) {
          return Connection.TRANSACTION_SERIALIZABLE;
      }
      // Any value not listed above is rejected with an IllegalArgumentException that includes the
      // level. A null level fails sooner, at the first equals call.
      throw new IllegalArgumentException("Invalid/Unknown Transaction Isolation Level in Deployment Descriptor " + level);
  }

  /**
   * Builds the datasource list once, one entry per datasource element in descriptor order. A null
   * list is cached as an empty Vector. An exception from conversion or construction propagates and
   * leaves nothing cached.
   */
  public Vector getDataSources() throws Exception  {
                                                             if (_datasources != null) {
                                                               return _datasources;
                                                             } else {
                                                               Vector sources = new Vector();
                                                               Collection list = _ejbJar.getDatasourceList();
                                                               if (list == null) {
                                                                 _datasources = sources;
                                                                 return _datasources;
                                                               } else {
                                                                 Iterator iter = list.iterator();
                                                                 while (iter.hasNext()) {
                                                                   IJdbc1Datasource source = (IJdbc1Datasource)(iter.next());
                                                                   // Arguments are passed in the constructor's order:
                                                                   // JNDI name, URL, user, password, driver class,
                                                                   // isolation level, JDBC properties, then generic
                                                                   // properties. The isolation conversion can throw
                                                                   // IllegalArgumentException for an unknown level.
                                                                   sources.addElement(
                                                                       new MivotroDataSource(
                                                                        source.getJndiName(),
                                                                        source.getUrl(),
                                                                        source.getUsername(),
                                                                        source.getPassword(),
                                                                        source.getDriverClassName(),
                                                                        convertToIsolationLevel(source.getIsolationLevelEnum()),
                                                                        getJdbcProps(source),
                                                                        getProps(source)));
                                                                 }
                                                                 _datasources = sources;
                                                                 return _datasources;
                                                               }
                                                             }
                                                             }

  /**
   * Builds one descriptor per bean element in descriptor order and caches the list, which becomes
   * empty when the jar lists no beans. Each constructor may throw, since the descriptor
   * constructors declare throws Exception.
   */
  public Vector                            getEjbDescriptors           ()        throws Exception
                                                                                   { if (_descriptors != null) {
                                                                                           return _descriptors;
                                                                                     } else {
                                                                                             Vector descriptors = new Vector();
                                                                                             Collection list = _ejbJar.getEjbList();
                                                                                             if (list == null) {
                                                                                                 _descriptors = descriptors;
                                                                                                 return _descriptors;
                                                                                             } else {
                                                                                               Iterator iter = list.iterator();
                                                                                               while (iter.hasNext()) {
                                                                                                 Object entry = iter.next();
                                                                                                 // Session and message-driven entries map straight to
                                                                                                 // their descriptor types. Entity entries are split
                                                                                                 // further by persistence type and CMP version, and
                                                                                                 // any other entry type ends the build with
                                                                                                 // IllegalArgumentException.
                                                                                                 if (entry instanceof ISessionBean) {
                                                                                                   descriptors.addElement(new SessionDescriptor(_module, (ISessionBean)entry));
                                                                                                 } else if (entry instanceof IMessageDrivenBean) {
                                                                                                            descriptors.addElement(new MDBDescriptor(_module, (IMessageDrivenBean)entry));
                                                                                                        } else if (entry instanceof IEntityBean) {
                                                                                                                   IEntityBean entity = (IEntityBean)entry;
                                                                                                                   // Dispatches on the parsed persistence enum, not the
                                                                                                                   // raw string that EntityDescriptor later validates.
                                                                                                                   // CONTAINER with CMP version ONE_X gives
                                                                                                                   // CMP1EntityDescriptor, and any other CMP version
                                                                                                                   // gives CMP2EntityDescriptor.
                                                                                                                   if (entity.getPersistenceTypeEnum().equals(EnumPersistenceType.CONTAINER))
                                                                                                                   {
                                                                                                                                          if (entity.getCmpVersionEnum().equals(EnumCmpVersion.ONE_X))
                                                                                                                                          {
                                                                                                                                                                                                descriptors.addElement(new CMP1EntityDescriptor(_module, entity));
                                                                                                                         } else {descriptors.addElement(new CMP2EntityDescriptor(_module, entity)); }
                                                                                                                                          }
                                                                                                                     else if (entity.getPersistenceTypeEnum().equals(EnumPersistenceType.BEAN)) {
                                                                                                                                                                                                                 // Bean-managed entities use the base
                                                                                                                                                                                                                 // EntityDescriptor, whose checkBMPRestrictions
                                                                                                                                                                                                                 // rejects any primkey-field or cmp-field entries.
                                                                                                                                                                                                                 descriptors.addElement(new EntityDescriptor(_module, entity));
                                                                                                                          }
                                                                                                                     else { throw new IllegalArgumentException("Unrecognized Entity persistence type, cannot create descriptor"); }
                                                                                                                 }
                                                                                                             else { throw new IllegalArgumentException("Unrecognized EJB type, cannot create descriptor"); }
                                                                                               }
                                                                                               // Cached only after every entry has been built. An
                                                                                               // unknown type or a constructor exception propagates
                                                                                               // out of the loop and leaves _descriptors null.
                                                                                               _descriptors = descriptors;
                                                                                               return _descriptors;
                                                                                             }
                                                                                           }
                                                                                   }

}
