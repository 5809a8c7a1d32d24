package com.mivotro.ejb.rps;

/**
* The public interface for the Properties
* used to configure a pool and *Server instances.
*/
public interface Property {

	/**
	 * Type codes are kept in PoolProperty and published as numbers by
	 * FixedProperties.getTopProperties, so renumbering changes that output.
	 */
	final public static int UNKNOWN		= 0;
	final public static int INTEGER		= 1;
	final public static int BOOLEAN		= 2;
	final public static int STRING		= 3;
	final public static int LONG		= 4;
	final public static int ENUMERATED	= 5;
	final public static int PROPERTIES	= 6;

	public String getName();
	public String getDescription();
	public int	  getType();
	public String getDefault();
	public String getValue();
	public String toString();
    public boolean set(String value);

}
