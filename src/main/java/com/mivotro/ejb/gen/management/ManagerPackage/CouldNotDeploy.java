/*
 * Checked user exception whose only state is the public reason string. Every constructor passes
 * the repository id from CouldNotDeployHelper.id() to UserException as the message.
 * CouldNotDeployHelper puts the id and then reason on the wire.
 */
package com.mivotro.ejb.gen.management.ManagerPackage;

public final class CouldNotDeploy extends org.omg.CORBA.UserException {
    public java.lang.String reason;
    public CouldNotDeploy() { 
	super(com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id());
    }
    public CouldNotDeploy(java.lang.String _reason) {
        super(com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id());
	this.reason = _reason;
    }
    /**
     * The first argument is appended after a space to the repository id to form the exception
     * message, while the second becomes reason; for example ("disk full", r) gives the message
     * id() + " disk full" and reason r.
     */
    public CouldNotDeploy(java.lang.String $reason, java.lang.String _reason) {
        super(com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id() + " " + $reason);
	this.reason = _reason;
    }
    public java.lang.String toString() {
        StringBuffer _buf = new StringBuffer("exception com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy {");
        _buf.append("\n");
        _buf.append("java.lang.String reason=");
        // A null reason is appended as the bare word null without quotes, so it can be told apart
        // from a quoted string.
        _buf.append((reason != null)?("\"" + reason + "\""):null);
        _buf.append("\n");
        _buf.append("}");
        return _buf.toString();
    }
    public boolean equals(java.lang.Object _o) {
        if(this == _o)
            return true;
        if(_o == null)
            return false;
        if(_o instanceof com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy) {
            com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _obj = (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy)_o;
            boolean _equal = true;
            // Two null reasons count as equal through this identity check; if only one is null the
            // result is false, otherwise String.equals decides.
            if(!(reason == _obj.reason)) {
                boolean _equal$0 = false;
                _equal$0 = (reason != null && _obj.reason != null && reason.equals(_obj.reason));
                _equal = _equal$0;
            }   
            return (
                _equal
           );
        } else {
            return false;
        }
    }
}
