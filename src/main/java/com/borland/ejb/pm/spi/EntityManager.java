package com.borland.ejb.pm.spi;

/**
 * EntityManager Service Provider Interface
 */
public interface EntityManager {

	/**
	 * Returns an application-friendly primary key for the entity, suitable for
	 * returning to the client.
	 */
	Object getPrimaryKey(Object entity);

	/**
	 * Returns a trusted primary key for the entity, suitable for internal
	 * lookup or for local Entity references.
	 */
	Object createTrustedPrimaryKey(Object arg);
	
	
	/**
	 * Sets the callback to the EntityManager to cooperate with the EjbJarManager
	 */
	void setEntityManagerCallback(EntityManagerCallback callback);

}
