/*
 * Enumeration with two fixed instances, entity and session, identified by the ints 0 and 1.
 * from_int maps an int back to the shared instance and rejects any other value with BAD_PARAM, and
 * equals compares only the int value.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanType implements org.omg.CORBA.portable.IDLEntity{
  private int _value;
  public final static int _entity = 0;
  public final static int _session = 1;
  public final static BeanType entity = new BeanType(_entity);
  public final static BeanType session = new BeanType(_session);

  protected BeanType(int value) {
	  _value = value;
  }

  public int value() {
    return _value;
  }
  
  /**
   * Returns the shared constant, so results can also be compared with ==; for example 1 gives
   * session and 2 throws BAD_PARAM.
   */
  public static BeanType from_int(int value){
        switch (value) {
	  case _entity:
	    return entity;
	  case _session:
	    return session;
	  default:
	    throw new org.omg.CORBA.BAD_PARAM();
        }
  }

  public java.lang.String toString() {
    switch (_value) {
      case _entity:
	return "entity";
      case _session:
	return "session";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  public boolean equals(java.lang.Object obj) {
	if (this == obj) return true;
	if (obj == null) return false;
	return (obj instanceof BeanType) && (this._value == ((BeanType)obj)._value);
  }
}
