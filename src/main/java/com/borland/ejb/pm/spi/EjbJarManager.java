package com.borland.ejb.pm.spi;

import com.borland.enterprise.module.EjbModule;

/**
 * Container-specific class that handles Persistence Management for ejb-jar.xml EJB module archive
 */
public interface EjbJarManager {

	/**
	 * init and close take no arguments. Configuration arrives through the setters below.
	 */
	void init();

	void close();

	void setEjbModule(EjbModule ejbModule);

	void setTxContextCallback(TxContextCallback callback);

	void setEntityManagerCallback(EntityManagerCallback managerCallback);

	/**
	 * Looked up by persistence-unit name alone.
	 */
	EntityManager getRequiredEntityManager(String persistenceUnit);

}
