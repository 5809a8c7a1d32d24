/*
 * Client proxy for the recovery coordinator's replay_completion operation. A call first goes to a
 * servant cached by an earlier local call. Otherwise each loop pass either sends a request through
 * the ORB or asks the ORB for a collocated servant. The remote path writes the Resource argument,
 * invokes the request, and turns the reply's long into a Status. A NotPrepared user exception is
 * rebuilt from the reply, and any other id becomes CORBA UNKNOWN.
 */
package org.omg.CosTransactions;

public class _RecoveryCoordinatorStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements RecoveryCoordinator
{

  // keep a reference to the servant
  private RecoveryCoordinatorOperations _self = null; 

  /**
   * At class initialization the cache declared below is still null, so the operations interface is
   * loaded through classForName and stored in both fields.
   */
  public static final java.lang.Class _opsClass = (_RecoveryCoordinatorStub._opsClassCache == null) ?
	_RecoveryCoordinatorStub._opsClassCache = classForName("org.omg.CosTransactions.RecoveryCoordinatorOperations"):
	_RecoveryCoordinatorStub._opsClassCache;

  static java.lang.Class _opsClassCache; 

  private static java.lang.String[] __ids = {
  	"IDL:omg.org/CosTransactions/RecoveryCoordinator:1.0"};

  public java.lang.String[] _ids ()
  {
    return __ids;
  }

  public org.omg.CosTransactions.Status replay_completion (org.omg.CosTransactions.Resource res)
                                                                                          throws org.omg.CosTransactions.NotPrepared
  {
	
	// Once a local call has found the servant, later calls on this stub go straight to it.
	if (_self != null) 
		return _self.replay_completion(res);
	
    while (true) 
    {
        if(!this._is_local())
        {
			org.omg.CORBA.portable.InputStream _is = null;
			try {
				org.omg.CORBA.portable.OutputStream _os = this._request("replay_completion", true);
				org.omg.CosTransactions.ResourceHelper.write(_os, res);
				_is = this._invoke(_os);
				return org.omg.CosTransactions.Status.from_int (_is.read_long ());
			}
			catch (org.omg.CORBA.portable.ApplicationException _ex) 
			{
				String _id = _ex.getId();
				if (_id.equals(org.omg.CosTransactions.NotPreparedHelper.id())) 
				{
					throw org.omg.CosTransactions.NotPreparedHelper.read(_ex.getInputStream());
				}
				else 
				{
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				}
			} 
			catch ( org.omg.CORBA.portable.RemarshalException _rem) 
			{
				// A remarshal restarts the loop, which builds and writes the request again from
				// scratch.
				continue;
			} 
			finally 
			{
        		this._releaseReply(_is);
			}
		}
		else 
		{
			// If the ORB hands back no servant object, the if below is skipped and the loop checks
			// _is_local again.
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
			"replay_completion", _opsClass);
			if((so != null)) 
			{
				_self = (org.omg.CosTransactions.RecoveryCoordinatorOperations)so.servant;
				try
				{
					return _self.replay_completion( res );
				}
				finally 
				{
					_servant_postinvoke(so);
				}
			}
		}
	}
  } 

    /**
     * Turns the checked ClassNotFoundException into an Error so the static field initializer can
     * call it; a missing class then fails class initialization.
     */
    static java.lang.Class classForName(java.lang.String name) 
	{
       try 
       {
           return java.lang.Class.forName(name);
       } 
       catch (ClassNotFoundException e) 
       {
           throw new NoClassDefFoundError(e.getMessage());
		}
	}


} // class _RecoveryCoordinatorStub
