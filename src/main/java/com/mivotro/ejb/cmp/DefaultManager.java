package com.mivotro.ejb.cmp;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.deployment.CMP1EntityDescriptor;
import com.mivotro.ejb.enums.Timer;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Manager of the default CMP store.  The DefaultManager forwards CMP requests
 * to a FieldManager, which is created lazily on first use.  Every forwarded
 * call is timed with the CMP timer.
 */

public class DefaultManager
{

	/**
	 * The FieldManager that does the work for the instances managed by this
	 * DefaultManager; created on first use.
	 */

	private volatile FieldManager _fieldManager;

	/**
	 * The entity descriptor used to create the FieldManager.
	 */

	private CMP1EntityDescriptor _descriptor;

	/**
	 * Creates a default manager for the specified entity descriptor.
	 *
	 * @param descriptor The entity descriptor.
	 */

	public DefaultManager(CMP1EntityDescriptor descriptor)
	{
		_descriptor = descriptor;
	}

	/**
	 * Creates the FieldManager if it does not exist yet.
	 * Callers check the field first, so synchronization only happens until it is set.
	 */

	private synchronized void init()
		throws RemoteException
	{
		// Started before the try so the finally block ends it on every path, including the early
		// return and a failing FieldManager constructor.
		Global.begin(Timer.CMP_Init);

		try {
			// Another thread may have built the manager while this one waited for the lock;
			// returning here keeps that instance instead of replacing it.
			if (_fieldManager != null) return;

			// If the constructor throws, the field stays null and the next call tries again.
			_fieldManager = new FieldManager(_descriptor);
		}
		finally {
			Global.end(Timer.CMP_Init);
		}
	}

	/**
	 * Creates a new object from the state of the given bean instance.
	 *
	 * @param beanInstance the entity bean instance that is actually performing the create.
	 *
	 * @return the result of the FieldManager's create
	 */

	public Object create(EntityBean beanInstance)
		throws CreateException, RemoteException
	{
		// Only the first calls can see null here; init() checks again under its lock, so
		// concurrent first calls still build a single FieldManager.
		if (_fieldManager == null) init();

		// init() runs before the CMP timer starts, so FieldManager construction time is counted
		// under CMP_Init rather than CMP.
		Global.begin(Timer.CMP);

		try {
			return _fieldManager.create(beanInstance);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

	/**
	 * Removes the object of the given bean instance.
	 */

	public void remove(EntityBean beanInstance)
		throws RemoveException, RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			_fieldManager.remove(beanInstance);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

	/**
	 * Find by primary key.
	 */

	public Object findByPrimaryKey(Object primaryKey)
		throws FinderException, RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			return _fieldManager.findByPrimaryKey(primaryKey);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

	/**
	 * Find method that returns a single object.
	 */

	public Object findSingle(Method finderMethod, Object[] methodArguments)
		throws FinderException, RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			return _fieldManager.findSingle(finderMethod, methodArguments);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

	/**
	 * Find method that returns an Enumeration.
	 */

	public Enumeration findEnumeration(Method finderMethod, Object[] methodArguments)
		throws FinderException, RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			return _fieldManager.findEnumeration(finderMethod, methodArguments);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

	/**
	 * Find method that returns a Collection.
	 */

	public Collection findCollection(Method finderMethod, Object[] methodArguments)
		throws FinderException, RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			return _fieldManager.findCollection(finderMethod, methodArguments);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}



	/**
	 * Loads the object and populates the passed in instance with its state.
	 */

	public void load(Object primaryKey, EntityBean beanInstance)
		throws RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			_fieldManager.load(primaryKey, beanInstance);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

	/**
	 * Stores the state of the instance.
	 */

	public void store(EntityBean beanInstance, Object[] beanState)
		throws RemoteException
	{
		if (_fieldManager == null) init();

		Global.begin(Timer.CMP);

		try {
			_fieldManager.store(beanInstance, beanState);
		}
		finally {
			Global.end(Timer.CMP);
		}
	}

}
