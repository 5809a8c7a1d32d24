/*
 * Client-side proxy for Control that chooses, on each call, between a remote request and a direct
 * call on a servant in the same process. If a local servant was found earlier, it is called
 * directly. Otherwise a remote request is sent, retried on remarshal, and its reply decoded with
 * the matching helper. When the reference turns out to be local, the servant is fetched through
 * preinvoke and cached in _self.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;

@SuppressWarnings({"rawtypes", "unchecked"})
public class _ControlStub extends ObjectImpl implements Control{

    static Class controlOperationsClass;
    // The ControlOperations class is handed to _servant_preinvoke so the ORB can check that the
    // local servant supports these operations.
    public static final Class _opsClass = controlOperationsClass == null ? (controlOperationsClass = classForName("org.omg.CosTransactions.ControlOperations")) : controlOperationsClass; 

    // Set on the first successful local lookup and never cleared, so later calls on this stub
    // bypass the ORB entirely.
    private ControlOperations _self;

    public Terminator get_terminator() throws Unavailable
    {
        if (_self != null)
            return _self.get_terminator();
        org.omg.CORBA.portable.ServantObject _so;
        // The outer loop repeats when preinvoke yields no servant, checking again before each
        // attempt whether the object is still local.
        do
        {
            if (!_is_local()){
                Terminator _out;
                InputStream _inh = null;
                // The inner loop repeats only on RemarshalException, which the ORB raises when a
                // request must be sent again. Success and every other exception leave the loop.
                while (true) {
                    try{
                        _inh = _invoke(_request("get_terminator",true));
                        _out = TerminatorHelper.read(_inh);
                        return _out;
                    }
                    catch(ApplicationException _exc) {
                        String _id = _exc.getId();
                        // A user exception is decoded only if its id is Unavailable, the only one
                        // the operation declares. Any other id becomes UNKNOWN, with the id in the
                        // message.
                        if (_id.equals(UnavailableHelper.id()))
                            throw UnavailableHelper.read(_exc.getInputStream());
                        else
                            throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch(RemarshalException _exc) {
                        // retry the request
                    }
                    finally{ 
                        // Runs on every exit, including a retry, so each reply stream is released
                        // before the next attempt. _inh starts as null for the case where _invoke
                        // itself throws.
                        _releaseReply(_inh);
                    }
                }
            }
            _so = _servant_preinvoke("get_terminator", _opsClass);
            if (_so == null)
                continue;
            _self = (ControlOperations) _so.servant;
            try {
                return _self.get_terminator();
            } finally {
                // Each successful preinvoke must be paired with postinvoke, even when the servant
                // throws.
                _servant_postinvoke(_so);
            }
        }
        while (true);
    }


    // Follows the same path as get_terminator, but decodes the reply with CoordinatorHelper and
    // shares the cached _self.
    public Coordinator get_coordinator() throws Unavailable
    {
        if (_self != null)
            return _self.get_coordinator();
        org.omg.CORBA.portable.ServantObject _so;
        do{
            if(!_is_local()){
                Coordinator _out;
                InputStream _inh =null;
                while (true) {
                    try{
                        _inh = _invoke(_request("get_coordinator",true));
                        _out = CoordinatorHelper.read(_inh);
                        return _out;
                    }
                    catch(ApplicationException _exc) {
                        String _id = _exc.getId();
                        if (_id.equals(UnavailableHelper.id()))
                            throw UnavailableHelper.read(_exc.getInputStream());
                        else
                            throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch(RemarshalException _exc) {
                        // retry the request
                    }
                    finally{
                        _releaseReply(_inh);
                    }
                }
            }
            _so = _servant_preinvoke("get_coordinator", _opsClass);
            if (_so == null)
                continue;
            _self = (ControlOperations) _so.servant;
            try {
                return _self.get_coordinator();
            } finally {
                _servant_postinvoke(_so);
            }
        }while (true);
    }

    static Class classForName(String name){
        try{
            return Class.forName(name);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static String[] __ids = {
            "IDL:omg.org/CosTransactions/Control:1.0"
    };

    public _ControlStub(){}
    public String[] _ids() { return __ids; }

}
