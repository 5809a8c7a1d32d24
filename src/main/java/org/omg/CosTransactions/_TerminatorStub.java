/*
 * Client proxy for Terminator that sends commit and rollback either to a collocated servant or
 * over the wire to a remote object. Both operations first use the servant cached in _self if one
 * is present. Otherwise they loop: a remote attempt marshals a request, and a local attempt
 * brackets a direct servant call with _servant_preinvoke and _servant_postinvoke. The loop repeats
 * after remarshal requests or a missing servant. Only commit maps the two heuristic user
 * exceptions back to their Java types.
 */
package org.omg.CosTransactions;

public class
_TerminatorStub
	extends com.mivotro.vbroker.CORBA.portable.ObjectImpl
	implements Terminator
{
	/**
	 * Set by the first local call and never cleared; after that, calls bypass the ORB entirely.
	 */
	private TerminatorOperations _self;

public static final java.lang.Class _opsClass =
	(_TerminatorStub.terminatorOperationsClass == null) ?
		(_TerminatorStub.terminatorOperationsClass = classForName("org.omg.CosTransactions.TerminatorOperations")) :
		_TerminatorStub.terminatorOperationsClass;

	public String[] _ids () {
        return __ids;
    }

	public void
commit( boolean report_heuristics)
    throws org.omg.CosTransactions.HeuristicMixed,
           org.omg.CosTransactions.HeuristicHazard
    {
    // if collocated with servant, use the servant
		if (_self != null)
		{
			_self.commit(report_heuristics);
			return;
		}
		while (true)
		{
			if (!this._is_local())
			{	
				org.omg.CORBA.portable.OutputStream _out = null;
				org.omg.CORBA.portable.InputStream _in = null;
				try
				{
					// create out request object
					_out = _request("commit", true);
					// report_heuristics is the only argument and is marshalled as a CORBA boolean.
					_out.write_boolean(report_heuristics);
					// submit request, get result
					_in = _invoke(_out);
				}
				catch (org.omg.CORBA.portable.ApplicationException _axe)
				{
					_axe.getInputStream();
					String _id = _axe.getId();
					// The reply's repository id picks the exception. HeuristicMixed and
					// HeuristicHazard are read back from the exception stream and rethrown as
					// declared, and anything else becomes UNKNOWN.
					if (_id.equals(HeuristicMixedHelper.id()))
					{
						throw HeuristicMixedHelper.read(_axe.getInputStream());
					}
					if (_id.equals(HeuristicHazardHelper.id()))
					{
						throw HeuristicHazardHelper.read(_axe.getInputStream());
					}
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx)
				{
					// Retry with a fresh request; the finally block below releases the old reply
					// first.
					continue;
				}
				finally
				{
					_releaseReply(_in);
				}
			}
			else // Local stub collocated with the servant
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("commit", _opsClass);
				if (_so == null)
				{	
					// No servant was handed out for this attempt, so loop and check again whether
					// the object is still local.
					continue;
				}
				_self = (TerminatorOperations)_so.servant;
				try
				{
					_self.commit(report_heuristics);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
			return;
		}
	}

	public void
rollback()
    {
		if (_self != null)
		{
			_self.rollback();
			return;
		}
		while (true)
		{
			if (!this._is_local())
			{
				org.omg.CORBA.portable.OutputStream _out = null;
				org.omg.CORBA.portable.InputStream _in = null;
				try
				{
					_out = _request("rollback", true);
					_in = _invoke(_out);
				}
				catch (org.omg.CORBA.portable.ApplicationException _axe)
				{
					_axe.getInputStream();
					String _id = _axe.getId();
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx)
				{
					continue;
				}
				finally
				{
					_releaseReply(_in);
				}
			}
			else // Local stub collocated with the servant
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("rollback", _opsClass);
				if (_so == null)
				{
					continue;
				}
				_self = (TerminatorOperations)_so.servant;
				try
				{
					_self.rollback();
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
			return;
		}
	}

	static java.lang.Class
classForName(String name)
	{
		try
		{
			return java.lang.Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError( e.getMessage());
		}
	}

static java.lang.Class terminatorOperationsClass;
    private static String[] __ids = {
        "IDL:omg.org/CosTransactions/Terminator:1.0"};

}
