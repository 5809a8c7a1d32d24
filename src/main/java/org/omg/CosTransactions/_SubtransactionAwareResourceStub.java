/*
 * Client proxy that adds the two subtransaction operations to the Resource stub it extends; the
 * five Resource operations are inherited unchanged. Both new methods follow the parent's pattern.
 * They reuse a cached servant, or else loop, choosing between a remote request and a collocated
 * call wrapped in preinvoke and postinvoke. They retry on remarshal or when no servant object
 * comes back.
 */
package org.omg.CosTransactions;

public class _SubtransactionAwareResourceStub extends org.omg.CosTransactions._ResourceStub implements SubtransactionAwareResource
{

  // keep a reference to the servant
  private SubtransactionAwareResourceOperations _self = null; 

  /**
   * Hides the parent's _opsClass. The inherited methods still pass ResourceOperations, while the
   * two methods here pass SubtransactionAwareResourceOperations, which is loaded through
   * classForName because the cache is null at class initialization.
   */
  public static final java.lang.Class _opsClass = (_SubtransactionAwareResourceStub._opsClassCache == null) ?
	_SubtransactionAwareResourceStub._opsClassCache = classForName("org.omg.CosTransactions.SubtransactionAwareResourceOperations"):
	_SubtransactionAwareResourceStub._opsClassCache;

  static java.lang.Class _opsClassCache; 

  /**
   * Two ids, so _ids reports the derived interface and then its Resource base.
   */
  private static java.lang.String[] __ids = {
  	"IDL:omg.org/CosTransactions/SubtransactionAwareResource:1.0",
	"IDL:omg.org/CosTransactions/Resource:1.0"};

  public java.lang.String[] _ids ()
  {
    return __ids;
  }

  public void commit_subtransaction (org.omg.CosTransactions.Coordinator parent)
  {
	// This _self is separate from the private one in _ResourceStub, so only the two methods here
	// set or read it.
	if( _self != null)
	{
		_self.commit_subtransaction( parent );
		return;
	}
	
    while (true) 
	{
        if (!this._is_local())
		{
            org.omg.CORBA.portable.InputStream _is = null;
            try 
			{
                org.omg.CORBA.portable.OutputStream _os = this._request ("commit_subtransaction", true);
                // The parent coordinator reference is written after the request header, and
                // nothing is read back from the reply.
                org.omg.CosTransactions.CoordinatorHelper.write (_os, parent);
                _is = this._invoke (_os);
                return;
            } 
			catch (org.omg.CORBA.portable.ApplicationException _ex) 
			{
                String _id = _ex.getId ();
				// No user exceptions are declared, so any ApplicationException becomes UNKNOWN.
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                
            } catch ( org.omg.CORBA.portable.RemarshalException _rem){
            } finally {
                this._releaseReply (_is);
            }
        } else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke ("commit_subtransaction", _opsClass);
            if (so == null)
                continue;
            _self = (org.omg.CosTransactions.SubtransactionAwareResourceOperations) so.servant;
            try {
                _self.commit_subtransaction (parent);
            } finally {
                _servant_postinvoke (so);
            }
			return;
        }
    }
  } 
  public void rollback_subtransaction ()
  {
	if( _self != null )
	{
		_self.rollback_subtransaction();
		return;
	}
	
    while (true) 
	{
        if (!this._is_local())
		{
            org.omg.CORBA.portable.InputStream _is = null;
            try 
			{
                _is = this._invoke (this._request ("rollback_subtransaction", true));
                return;
            } 
			catch (org.omg.CORBA.portable.ApplicationException _ex) 
			{
                String _id = _ex.getId ();
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                
            } catch ( org.omg.CORBA.portable.RemarshalException _rem){
            } finally {
                this._releaseReply (_is);
            }
        } else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke ("rollback_subtransaction", _opsClass);
            if (so == null)
                continue;
            _self = (org.omg.CosTransactions.SubtransactionAwareResourceOperations) so.servant;
            try {
                _self.rollback_subtransaction ();
            } finally {
                _servant_postinvoke (so);
            }
			return;
        }
    }
  } 

    /**
     * Redeclared here because this class's field initializer calls it; it converts the error the
     * same way as the parent's version.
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


} // class _SubtransactionAwareResourceStub
