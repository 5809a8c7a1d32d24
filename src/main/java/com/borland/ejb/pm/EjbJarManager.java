package com.borland.ejb.pm;

import com.borland.ejb.pm.spi.EntityManager;
import com.borland.ejb.pm.spi.EntityManagerCallback;
import com.borland.ejb.pm.spi.TxContextCallback;
import com.borland.enterprise.module.EjbModule;

/**
 * The persistence manager's EjbJarManager, which the container creates for every EJB module it
 * deploys. It keeps the module and the callbacks; the entity managers of CMP 2.x beans are made
 * by the persistence engine, which is not part of this class.
 */
public class EjbJarManager implements com.borland.ejb.pm.spi.EjbJarManager {
  private EjbModule _module;
  private TxContextCallback _txCallback;
  private EntityManagerCallback _managerCallback;

  public void init() {
  }

  public void close() {
  }

  public void setEjbModule(EjbModule ejbModule) {
    _module = ejbModule;
  }

  public void setTxContextCallback(TxContextCallback callback) {
    _txCallback = callback;
  }

  public void setEntityManagerCallback(EntityManagerCallback managerCallback) {
    _managerCallback = managerCallback;
  }

  public EntityManager getRequiredEntityManager(String persistenceUnit) {
    throw new IllegalStateException("No persistence engine for the CMP 2.x bean " + persistenceUnit
        + " of " + _module.getKey());
  }
}
