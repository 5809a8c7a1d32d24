/*
 * Client proxy for Synchronization that runs before_completion and after_completion either on a
 * collocated servant or as a remote request. Each call first uses the servant cached in _self.
 * Otherwise it loops: when _is_local() is false it marshals and invokes a request, and when it is
 * true it brackets a direct servant call with _servant_preinvoke and _servant_postinvoke. The loop
 * restarts after a RemarshalException or a null ServantObject.
 */
package org.omg.CosTransactions;

public class
_SynchronizationStub
	extends _TransactionalObjectStub
	implements Synchronization
{
	/**
	 * Collocated servant cached by the first successful local call and null until then. Once it is
	 * set, every later call on this stub goes to it directly, without _servant_preinvoke or
	 * _servant_postinvoke.
	 */
	private SynchronizationOperations _self;

/**
 * synchronizationOperationsClass is declared further down, so it still holds its default null when
 * this initializer runs. classForName therefore runs during class initialization, and its result
 * is stored in both fields.
 */
public static final java.lang.Class _opsClass =
	(_SynchronizationStub.synchronizationOperationsClass == null) ?
		(_SynchronizationStub.synchronizationOperationsClass = classForName("org.omg.CosTransactions.SynchronizationOperations")) :
		_SynchronizationStub.synchronizationOperationsClass;

	public String[] _ids () {
        return __ids;
    }

	public void
before_completion()
    {
    // if collocated with servant, use the servant
		if (_self != null)
		{
			_self.before_completion();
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
					_out = _request("before_completion", true);
					// submit request, get result
					_in = _invoke(_out);
				}
				catch (org.omg.CORBA.portable.ApplicationException _axe)
				{
					_axe.getInputStream();
					String _id = _axe.getId();
					// before_completion declares no user exceptions, so any application-exception
					// reply is turned into a CORBA UNKNOWN that carries the repository id.
					throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				catch (org.omg.CORBA.portable.RemarshalException _rx)
				{
					continue;
				}
				finally
				{
					// Runs before any continue, so each reply is released before the retry; _in
					// may still be null here.
					_releaseReply(_in);
				}
			}
			else // Local stub collocated with the servant
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("before_completion", _opsClass);
				if (_so == null)
				{
					continue;
				}
				_self = (SynchronizationOperations)_so.servant;
				try
				{
					_self.before_completion();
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
after_completion( org.omg.CosTransactions.Status status)
    {
    // if collocated with servant, use the servant
		if (_self != null)
		{
			_self.after_completion(status);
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
					_out = _request("after_completion", true);
					// The Status enum travels as its int value, written as a CORBA long.
					_out.write_long(status.value());
					// submit request, get result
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("after_completion", _opsClass);
				if (_so == null)
				{
					continue;
				}
				_self = (SynchronizationOperations)_so.servant;
				try
				{
					_self.after_completion(status);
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

static java.lang.Class synchronizationOperationsClass;
    private static String[] __ids = {
        "IDL:omg.org/CosTransactions/Synchronization:1.0",
        "IDL:omg.org/CosTransactions/TransactionalObject:1.0"};

}
