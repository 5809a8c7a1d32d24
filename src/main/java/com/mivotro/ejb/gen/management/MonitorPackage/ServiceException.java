/*
 * A CORBA user exception carrying one reason string. Its message starts with the
 * ServiceExceptionHelper repository id. Equality and the text form look only at reason.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ServiceException extends org.omg.CORBA.UserException {
    public String toString() {
    StringBuffer buf = new StringBuffer("exception com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {");
    buf.append("\n");

    buf.append("java.lang.String reason=");
    buf.append(this.reason!=null? '"' + this.reason + '"' : null);
    buf.append("\n");
    buf.append("}");
    return buf.toString();
  }
    

  public ServiceException(java.lang.String _reason){
    super(ServiceExceptionHelper.id());
    reason = _reason;
  }
  public ServiceException() {
    super(ServiceExceptionHelper.id());
  }
  public java.lang.String reason;
	public ServiceException(String detail,String _reason){
		// Builds the message as the id, a space, then detail. For example, a detail of timeout
		// gives the id followed by " timeout". detail plays no part in equals.
		super(ServiceExceptionHelper.id()+" "+detail);
		reason = _reason;
	}

	public boolean equals (Object o)
	{
	    if (this == o) return true;
	    if (o == null) return false;
	    if (o instanceof ServiceException)
	    {
		ServiceException var = (ServiceException)o;
		// Two exceptions whose reasons are both null are equal.
		return ((reason==var.reason) || (reason != null && var.reason != null && reason.equals(var.reason)));
	    }
	    return false;
	}
}
