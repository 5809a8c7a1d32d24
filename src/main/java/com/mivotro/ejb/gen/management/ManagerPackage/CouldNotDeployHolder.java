/*
 * Streamable wrapper that lets a CouldNotDeploy travel as an out or inout value or inside an Any.
 * Its _read, _write and _type delegate to CouldNotDeployHelper.
 */
package com.mivotro.ejb.gen.management.ManagerPackage;

public final class CouldNotDeployHolder implements org.omg.CORBA.portable.Streamable {
    public com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy value;
    public CouldNotDeployHolder() {
    }
    public CouldNotDeployHolder(final com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _arg) {
	    value = _arg;
    }
    public void _read(org.omg.CORBA.portable.InputStream _is) {
	    // Replaces value with a new instance; the stream must begin with the matching repository
	    // id.
	    value = com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read(_is);
    }
    public void _write(org.omg.CORBA.portable.OutputStream _os) {
	    com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.write(_os, value);
    }
    public org.omg.CORBA.TypeCode _type() {
	    return com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.type();
    }
}
