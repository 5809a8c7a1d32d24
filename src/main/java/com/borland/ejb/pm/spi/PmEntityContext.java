package com.borland.ejb.pm.spi;

import javax.ejb.EJBLocalObject;
import javax.ejb.EntityContext;

/**
 * An enhanced entity context that provides access the bean's EntityManager
 * and trusted pk.
 */
public interface PmEntityContext extends EntityContext {

	/**
	 * Returns the EntityManager that activated this entity bean
	 */
	EntityManager getEntityManager();

	/**
	 * Trusted form of the key, alongside EntityContext.getPrimaryKey().
	 */
	public Object getTrustedPrimaryKey();
	
	/**
	 * A separate accessor next to EntityContext.getEJBLocalObject().
	 */
	public EJBLocalObject getEJBLocalObjectUnchecked();

}
