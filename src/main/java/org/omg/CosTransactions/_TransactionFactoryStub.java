/*
 * Client proxy for TransactionFactory whose create and recreate return a Control, taken either
 * from a collocated servant or decoded from a remote reply with ControlHelper. Each call first
 * tries the servant cached in _self, then loops. A remote attempt marshals the argument, invokes
 * the request and reads the Control. A local attempt gets the servant through _servant_preinvoke,
 * caches it, and calls it between pre- and post-invoke. Remarshal requests and missing servants
 * restart the loop, and user-exception replies surface as CORBA UNKNOWN.
 */
package org.omg.CosTransactions;

public class
_TransactionFactoryStub
	extends com.mivotro.vbroker.CORBA.portable.ObjectImpl
	implements TransactionFactory
{
	private TransactionFactoryOperations _self;

public static final java.lang.Class _opsClass =
	(_TransactionFactoryStub.transactionFactoryOperationsClass == null) ?
		(_TransactionFactoryStub.transactionFactoryOperationsClass = classForName("org.omg.CosTransactions.TransactionFactoryOperations")) :
		_TransactionFactoryStub.transactionFactoryOperationsClass;

	public String[] _ids () {
        return __ids;
    }

	public Control
create(int time_out)
    {
    // if collocated with servant, use the servant
		if (_self != null)
		{
			return _self.create(time_out);
		}
		// No return follows this loop because every pass returns, throws or continues.
		while (true)
		{
			if (!this._is_local())
			{
				org.omg.CORBA.portable.OutputStream _out = null;
				org.omg.CORBA.portable.InputStream _in = null;
				try
				{
					// create out request object
					_out = _request("create", true);
					// IDL unsigned long maps to Java int, so the int is written as it is with
					// write_ulong.
					_out.write_ulong(time_out);
					// submit request, get result
					_in = _invoke(_out);
					// The Control is read before the finally block releases the reply stream.
					return ControlHelper.read(_in);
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
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("create", _opsClass);
				if (_so == null)
				{
					continue;
				}	
				_self = (TransactionFactoryOperations)_so.servant;
				try
				{
					return _self.create(time_out);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public Control
recreate(org.omg.CosTransactions.PropagationContext prop_ctx)
    {
		if (_self != null)
		{
			return _self.recreate(prop_ctx);
		}
		while (true)
		{
			if (!this._is_local())
			{
				org.omg.CORBA.portable.OutputStream _out = null;
				org.omg.CORBA.portable.InputStream _in = null;
				try
				{
					_out = _request("recreate", true);
					// The whole PropagationContext struct is marshalled by its helper.
					PropagationContextHelper.write(_out, prop_ctx);
					_in = _invoke(_out);
					return ControlHelper.read(_in);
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
			else
			{
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("recreate", _opsClass);
				if (_so == null)
				{
					continue;
				}
				// Caches the servant so later create and recreate calls on this stub go to it
				// directly.
				_self = (TransactionFactoryOperations)_so.servant;
				try
				{
					return _self.recreate(prop_ctx);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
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

static java.lang.Class transactionFactoryOperationsClass;
    private static String[] __ids = {
        "IDL:omg.org/CosTransactions/TransactionFactory:1.0"};

}
