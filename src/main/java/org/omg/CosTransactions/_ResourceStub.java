/*
 * Client proxy for the Resource interface, the participant side of two-phase commit. Each of the
 * five operations has the same shape: use the servant cached in _self if set, otherwise loop. When
 * the target is remote it sends a request with _request and _invoke. When it is local it fetches a
 * collocated servant through _servant_preinvoke, caches it in _self and pairs the call with
 * _servant_postinvoke. Remote user exceptions are matched by repository id against the operation's
 * declared exceptions and rebuilt from the reply, and unmatched ids become CORBA UNKNOWN. A
 * RemarshalException, or a null servant object on the local path, sends the loop round again.
 */
package org.omg.CosTransactions;

public class _ResourceStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements Resource
{

  // keep a reference to the servant
  private ResourceOperations _self = null; 

  /**
   * The cache is null at class initialization, so this loads ResourceOperations through
   * classForName; it is the type each _servant_preinvoke call passes.
   */
  public static final java.lang.Class _opsClass = (_ResourceStub._opsClassCache == null) ?
	_ResourceStub._opsClassCache = classForName("org.omg.CosTransactions.ResourceOperations"):
	_ResourceStub._opsClassCache;

  static java.lang.Class _opsClassCache; 

  /**
   * The single repository id reported by _ids.
   */
  private static java.lang.String[] __ids = {
  	"IDL:omg.org/CosTransactions/Resource:1.0"};

  public java.lang.String[] _ids ()
  {
    return __ids;
  }

  public org.omg.CosTransactions.Vote prepare () throws org.omg.CosTransactions.HeuristicMixed,
													    org.omg.CosTransactions.HeuristicHazard
  {
	// All five methods share _self, so a servant cached by any of them is reused here.
	if (_self != null) 	
		return _self.prepare();

    while (true) 
    {
        if(!this._is_local())
        {
            org.omg.CORBA.portable.InputStream _is = null;
			try {
				// prepare takes no arguments, so the request is invoked as soon as it is created;
				// the reply's long is mapped to a Vote through Vote.from_int.
				_is = this._invoke (this._request ("prepare", true));
				return org.omg.CosTransactions.Vote.from_int (_is.read_long ());
			}
			catch( org.omg.CORBA.portable.ApplicationException _ex ) {
				String _id = _ex.getId();
				// Ids are tested in turn, and the first match is read from the exception's input
				// stream and thrown as the typed exception.
				if( _id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()) )
				{
					throw org.omg.CosTransactions.HeuristicMixedHelper.read(_ex.getInputStream());
				}
				else if (_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id())) 
				{
					throw org.omg.CosTransactions.HeuristicHazardHelper.read(_ex.getInputStream());
				}
				// Any id that is not one of prepare's declared exceptions ends up here, with the
				// id in the message.
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);				
			} 
			catch ( org.omg.CORBA.portable.RemarshalException _rem) 
			{
		
			} 
			finally 
			{
				// Runs on success, user exception and remarshal alike. _is is still null when
				// _invoke itself threw. After a remarshal the empty catch lets control fall
				// through to the next loop pass.
				this._releaseReply(_is);
			}
		} 
		else 
		{
			// If no servant object is returned, the if below is skipped and the while loop tries
			// again.
			org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
			"prepare", _opsClass);
			if((so != null)) 
			{
				// Caching the servant here makes later calls take the shortcut at the top of each
				// method.
				_self = (org.omg.CosTransactions.ResourceOperations)so.servant;
				try
				{
					return _self.prepare( );
				}
				finally
				{
					// Runs even if the servant throws, pairing with the preinvoke above.
					_servant_postinvoke(so);
				}
			}
		}
	}
  } 
  public void rollback () throws org.omg.CosTransactions.HeuristicCommit,
								 org.omg.CosTransactions.HeuristicMixed,
								 org.omg.CosTransactions.HeuristicHazard
  {
	if (_self != null) 
	{
		_self.rollback();
		return;
	}

    while (true) 
	{
        if(!this._is_local()) 
		{
            org.omg.CORBA.portable.InputStream _is = null;
            try 
			{
                // A void reply needs no decoding; returning inside try still runs the finally that
                // releases the reply.
                _is = this._invoke (this._request ("rollback", true));
                return;
            } 
			catch (org.omg.CORBA.portable.ApplicationException _ex) 
			{
                String _id = _ex.getId ();
                // Checked in declaration order: HeuristicCommit, then HeuristicMixed, then
                // HeuristicHazard.
                if (_id.equals (org.omg.CosTransactions.HeuristicCommitHelper.id ()))
				{
					throw org.omg.CosTransactions.HeuristicCommitHelper.read (_ex.getInputStream ());
                }
				if (_id.equals (org.omg.CosTransactions.HeuristicMixedHelper.id ()))
				{
					throw org.omg.CosTransactions.HeuristicMixedHelper.read (_ex.getInputStream ());
                }
				if (_id.equals (org.omg.CosTransactions.HeuristicHazardHelper.id ()))
				{
					throw org.omg.CosTransactions.HeuristicHazardHelper.read (_ex.getInputStream ());
				}
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
				
            } 
			catch ( org.omg.CORBA.portable.RemarshalException _rem)
			{
            } 
			finally 
			{
                this._releaseReply (_is);
            }
        } 
		else 
		{
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke ("rollback", _opsClass);
            // With no servant yet, continue re-enters the loop, which checks _is_local again.
            if (so == null)
                continue;
            _self = (org.omg.CosTransactions.ResourceOperations) so.servant;
            try 
			{
                _self.rollback ();
            } 
			finally 
			{
                _servant_postinvoke (so);
            }
			// Placed after the finally, so postinvoke always comes before the return.
			return;
        }
    }
  } 
  public void commit () throws org.omg.CosTransactions.NotPrepared,
							   org.omg.CosTransactions.HeuristicRollback,
							   org.omg.CosTransactions.HeuristicMixed,
							   org.omg.CosTransactions.HeuristicHazard
  {
	  if( _self != null )
	  {
		  _self.commit();
		  return;
	  }
	  
    while (true) 
	{
        if (!this._is_local()) 
		{
            org.omg.CORBA.portable.InputStream _is = null;
            try {
                _is = this._invoke (this._request ("commit", true));
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                String _id = _ex.getId ();
                // commit can rebuild NotPrepared, HeuristicRollback, HeuristicMixed and
                // HeuristicHazard; for example, a reply whose id equals HeuristicMixedHelper.id()
                // is thrown as HeuristicMixed.
                if (_id.equals (org.omg.CosTransactions.NotPreparedHelper.id ()))
                    throw org.omg.CosTransactions.NotPreparedHelper.read (_ex.getInputStream ());
                if (_id.equals (org.omg.CosTransactions.HeuristicRollbackHelper.id ()))
                    throw org.omg.CosTransactions.HeuristicRollbackHelper.read (_ex.getInputStream ());
                if (_id.equals (org.omg.CosTransactions.HeuristicMixedHelper.id ()))
                    throw org.omg.CosTransactions.HeuristicMixedHelper.read (_ex.getInputStream ());
                if (_id.equals (org.omg.CosTransactions.HeuristicHazardHelper.id ()))
                    throw org.omg.CosTransactions.HeuristicHazardHelper.read (_ex.getInputStream ());
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                
            } catch ( org.omg.CORBA.portable.RemarshalException _rem){
            } finally {
                this._releaseReply (_is);
            }
        } else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke ("commit", _opsClass);
            if (so == null)
                continue;
            _self = (org.omg.CosTransactions.ResourceOperations) so.servant;
            try {
                _self.commit ();
            } finally {
                _servant_postinvoke (so);
            }
			return;
        }
    }
  } 
  public void commit_one_phase () throws org.omg.CosTransactions.HeuristicHazard
  {
	if( _self != null )
	{
		_self.commit_one_phase();
		return;
	}
	
    while (true) 
	{
        if (!this._is_local()) 
		{
            org.omg.CORBA.portable.InputStream _is = null;
            try 
			{
                _is = this._invoke (this._request ("commit_one_phase", true));
                return;
            } 
			catch (org.omg.CORBA.portable.ApplicationException _ex) 
			{
                String _id = _ex.getId ();
                // Only HeuristicHazard is declared, so any other user exception id becomes
                // UNKNOWN.
                if (_id.equals (org.omg.CosTransactions.HeuristicHazardHelper.id ()))
                    throw org.omg.CosTransactions.HeuristicHazardHelper.read (_ex.getInputStream ());
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                
            } 
			catch (org.omg.CORBA.portable.RemarshalException _rem)
			{
            } 
			finally 
			{
                this._releaseReply (_is);
            }
        } 
		else 
		{
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke ("commit_one_phase", _opsClass);
            if(so == null)
                continue;
            _self = (org.omg.CosTransactions.ResourceOperations) so.servant;
            try 
			{
                _self.commit_one_phase ();
            } 
			finally 
			{
                _servant_postinvoke (so);
            }
			return;
        }
    }
  } 
  public void forget ()
  {
	  if( _self != null )
	  {
		  _self.forget();
		  return;
	  }
	  
    while (true) 
	{
        if (!this._is_local())
		{
            org.omg.CORBA.portable.InputStream _is = null;
            try 
			{
                _is = this._invoke(this._request("forget", true));
                return;
            } catch (org.omg.CORBA.portable.ApplicationException _ex) 
			{
                // forget declares no user exceptions, so every ApplicationException is reported as
                // UNKNOWN with its id in the message.
                String _id = _ex.getId();
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                
            } catch ( org.omg.CORBA.portable.RemarshalException _rem){
            } finally {
                this._releaseReply (_is);
            }
        } else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("forget", _opsClass);
            if(so == null)
                continue;
            _self = (org.omg.CosTransactions.ResourceOperations) so.servant;
            try {
                _self.forget ();
            } finally {
                _servant_postinvoke (so);
            }
			return;
        }
    }
  } 

    /**
     * Converts ClassNotFoundException to an Error so the static _opsClass initializer can call it;
     * a missing operations class then fails class initialization.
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


} // class _ResourceStub
