/*
 * Mutable box for one factory reference, as CORBA uses for out and inout parameters; stream reads,
 * writes and the TypeCode all come from the factory helper.
 */
package com.borland.jss.gen;

import org.omg.CORBA.portable.Streamable;

public final class StorageFactoryHolder implements Streamable {
	public StorageFactory value;
    
	public StorageFactoryHolder() {}
    
	public StorageFactoryHolder(StorageFactory value) {
		this.value = value;
	}
	
    public void _read(org.omg.CORBA.portable.InputStream in) {
		value = StorageFactoryHelper.read(in);
	}
    
	public void _write(org.omg.CORBA.portable.OutputStream out) {
		StorageFactoryHelper.write(out, value);
	}
    
	public org.omg.CORBA.TypeCode _type() {
		return StorageFactoryHelper.type();
	}
}
