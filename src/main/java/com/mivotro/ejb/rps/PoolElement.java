package com.mivotro.ejb.rps;

import java.util.Hashtable;

/**
* Object to control the various resources
* of a pool given a container context.
*/
public class PoolElement {

	// Stats...
	private int                _id;
	/**
	 * All statistics for this element live here; get delegates to it.
	 */
	private DynamicProperties _stats;

	/*
	* Create a new pool dynamic properties instance.
	*/
	public PoolElement( String name ) {
		// New elements start at monitoring level POOL_ELEMENT_MIN.
		_stats = new DynamicProperties(name, PoolManager.POOL_ELEMENT_MIN);
		if (PoolManager.debug) PoolProperty.DEBUG("PoolElement() : Created an empty pool element ["+name+"]");
	}


	/*
	* Create a new pool dynamic properties instance.
	*/
	public PoolElement( String name, DynamicProperties dps ) {
		// The given set is kept, not copied, so the caller and this element share it. It must not
		// be null when debug is on.
		_stats = dps;

		if (PoolManager.debug) PoolProperty.DEBUG("PoolElement() : Created a pool element ["+name+"] with initial stat properties...");
		if (PoolManager.debug) _stats.listProperties(null);
	}

	/*
	* Create a new pool dynamic properties instance
	* from an Hashtable of values.
	*/
	public PoolElement( String name, Hashtable stops ) {
		_stats = new DynamicProperties(name, PoolManager.POOL_ELEMENT_MIN, stops);
		if (PoolManager.debug) PoolProperty.DEBUG("PoolElement() : Created a pool element ["+name+"] with initial stat properties...");
		if (PoolManager.debug) _stats.listProperties(null);
	}

	/*
	* Get the properties for this pool element
	*
	* @return DynamicProperties instance.
	*/
	public DynamicProperties getStatistics() {
		return( _stats );
	}

	/**
	* Get a PoolProperty value as a String, identified by id.
	*
	* @param pid The property id for this PoolProperty
	*
	* @return The property value as a String.
	*/
	public String get( String pid ) {
		return ( _stats.get(pid) );
	}

}
