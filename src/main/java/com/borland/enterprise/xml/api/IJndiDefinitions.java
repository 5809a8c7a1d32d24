package com.borland.enterprise.xml.api;

import java.io.Serializable;
import java.util.Collection;

/**
 * The JNDI definitions of an XML file: JNDI objects, driver DataSources and VisiTransact DataSources. It is sent by value.
 */
public interface IJndiDefinitions extends Serializable {
  /** The IJndiObject children. */
  Collection getJndiObjectList();
  /** The IDriverDatasource children. */
  Collection getDriverDatasourceList();
  /** The IVTDatasource children. */
  Collection getVTDatasourceList();
}
