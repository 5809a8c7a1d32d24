/*
 * Plain holder for a home reference, its JNDI name and a remote servant.
 */
package com.mivotro.ejb.sidl;

import javax.naming.Name;

public class State {
  public org.omg.CORBA.Object home;
  public Name name;
  public RemoteServant remoteServant;
} /* class State */
