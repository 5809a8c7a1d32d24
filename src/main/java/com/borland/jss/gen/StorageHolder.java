/*
 * Mutable box for one storage reference, as CORBA uses for out and inout parameters; reading,
 * writing and the TypeCode come from the storage helper.
 */
package com.borland.jss.gen;

import org.omg.CORBA.portable.Streamable;

public final class StorageHolder implements Streamable {
	public Storage value;
    
	public StorageHolder() {}
    
	public StorageHolder(Storage value) {
		this.value = value;
	}
	
    public void _read(org.omg.CORBA.portable.InputStream in) {
		value = StorageHelper.read(in);
	}
    
	public void _write(org.omg.CORBA.portable.OutputStream out) {
		StorageHelper.write(out, value);
	}
    
	public org.omg.CORBA.TypeCode _type() {
		return StorageHelper.type();
	}
}
