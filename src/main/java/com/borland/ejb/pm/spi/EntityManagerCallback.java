package com.borland.ejb.pm.spi;

public interface EntityManagerCallback {

	/**
	 * Takes the key named pk, while the methods below take trustedPk.
	 */
	Object getEJBObject(Object pk);

	Object getEJBLocalObject(Object trustedPk);

	Object getEntityBeanFromLocal(Object local);

	Object getEntityBeanFromTrustedPk(Object trustedPk);

	/**
	 * Stores an entity into this EntityManager's repository cache.
	 */
	void storeEntityBean(Object bean);
}
