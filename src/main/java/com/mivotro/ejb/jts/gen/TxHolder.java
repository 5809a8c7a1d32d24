/*
 * Streamable holder for a Tx value, used for out and inout parameters; reading, writing and the
 * TypeCode all go through TxHelper.
 */
package com.mivotro.ejb.jts.gen;

public final class TxHolder implements org.omg.CORBA.portable.Streamable{
		
	public Tx value;
	
	public TxHolder() {}
	
	public TxHolder(Tx initial) {
		value = initial;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = TxHelper.read(in);
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out) {
		TxHelper.write(out, value);
	}
	
	public org.omg.CORBA.TypeCode _type() {
		return TxHelper.type();
	}
	
} // class TxHolder
