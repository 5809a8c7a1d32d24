/*
 * Describes an enterprise bean's home, remote and primary key interfaces and whether it is a
 * session or stateless session bean, all captured from a deployment descriptor at construction.
 * Interfaces are kept as class-name strings, while the resolved Class objects and the class loader
 * are transient. After deserialization, each getter reloads its class lazily on first call,
 * through the thread context class loader because the stored loader is then null. The home
 * reference is not taken from the descriptor and must be supplied through setEJBHome.
 */
package com.mivotro.ejb.portable;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.deployment.EjbDescriptor;

import java.io.Serializable;

import javax.ejb.EJBHome;

import org.omg.CORBA.INTERNAL;

/** Implementation of javax.ejb.EJBMetaData
 */
public class EJBMetaData implements javax.ejb.EJBMetaData, Serializable {

	//
	// Attributes
	//
	private EJBHome _ejbHome;
	/**
	 * Transient, so it is null after deserialization and getClass then falls back to the thread
	 * context class loader.
	 */
	transient ClassLoader _cloader;

	// Home Interface
	private String         _homeClassName;
	/**
	 * Cache filled on first getHomeInterfaceClass call; being transient, it is rebuilt from the
	 * name after deserialization.
	 */
	private transient Class  _homeClass;

	// Remote Interface
	private String         _remoteClassName;
	private transient Class  _remoteClass;

	// Primary Key Class
	private String         _primaryKeyClassName;
	private transient Class  _primaryKeyClass;

	// Flag that tells whether or not instances of bean are session or entity
	private boolean _isSession;

	// Flag that tells whether or not instances of bean are stateless session beans
	private boolean _isStatelessSession;

	//
	// Constructors
	//
	public EJBMetaData(EjbDescriptor ejbDescriptor) {
		_isSession          = ejbDescriptor.isSession();
		_isStatelessSession = ejbDescriptor.isStatelessSession();
		_homeClassName = ejbDescriptor.getHomeClass().getName();
		_remoteClassName = ejbDescriptor.getRemoteClass().getName();
		// Only entity beans get a primary key class name; for other beans it stays null.
		if (ejbDescriptor.isEntity()) {
			_primaryKeyClassName = ejbDescriptor.getEntityDescriptor().getPrimaryKeyClass().getName();
		}
		// The loader that defined the home class is used for all later lookups while this instance
		// has not been serialized.
		_cloader = ejbDescriptor.getHomeClass().getClassLoader();
	}

	//
	// EJBMetaData implementation
	//
	public void setEJBHome(EJBHome home) { _ejbHome = home; }
	public EJBHome getEJBHome() { return _ejbHome; }

	/**
	 * A missing class is turned into the unchecked CORBA INTERNAL exception, so callers of the
	 * getters see no checked exception.
	 */
	private Class getClass(String name) {
		try {
			if (_cloader == null) 
				return Thread.currentThread().getContextClassLoader().loadClass(name);
			else 
				return Global.loadClass(_cloader, name);
		}
		catch (ClassNotFoundException ex) {
			throw new INTERNAL(ex.toString());
		}
	}

	
	public Class getHomeInterfaceClass() {
		if (_homeClass == null)
			_homeClass = getClass(_homeClassName);
		return _homeClass;
	}

	public Class getRemoteInterfaceClass() {
		if (_remoteClass == null)
			_remoteClass = getClass(_remoteClassName);
		return _remoteClass;
	}

	public Class getPrimaryKeyClass() {
		if (_isSession)
			throw new RuntimeException("Cannot invoke getPrimaryKeyClass on a session bean's meta data");
		if (_primaryKeyClass == null)
			_primaryKeyClass = getClass(_primaryKeyClassName);
		return _primaryKeyClass;
	}
	
	public boolean isSession() { return _isSession; }

	public boolean isStatelessSession() { return _isStatelessSession; }

	/**
	 * Building the string loads the home and remote classes, plus the primary key class for
	 * non-session beans, so it can throw INTERNAL.
	 */
	public String toString() {
		return
			"EJBMetaData[home=" + getEJBHome()
			+ ",homeInterface=" + getHomeInterfaceClass()
			+ ",remoteInterface=" + getRemoteInterfaceClass() +
			(_isSession ? "" : (",primaryKeyClass=" + getPrimaryKeyClass()))
			+ ",isSession=" + isSession() + "]";
	}
}
