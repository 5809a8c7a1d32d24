/*
 * Client-side proxy for the CORBA transaction Current interface: each operation either calls a
 * servant in the same process or marshals a request to a remote object and unmarshals the reply.
 * Every method has the same shape: a servant already cached in _self is called directly; otherwise
 * a loop tests _is_local and either obtains and caches the servant through _servant_preinvoke, or
 * builds a request, sends it with _invoke and reads any result. User exceptions in a reply are
 * matched by repository id against the helper classes and rethrown as typed exceptions, and any
 * other id becomes UNKNOWN. A null servant or a RemarshalException restarts the loop.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _CurrentStub extends ObjectImpl implements Current {
    /**
     * Servant found by the first successful local call. Once it is set, every later call on this
     * stub skips the loop, _is_local and the pre/post-invoke pair entirely, so the stub stays
     * bound to that servant object.
     */
    private CurrentOperations _self;
    /**
     * Class handed to _servant_preinvoke so that a local servant can be checked against
     * CurrentOperations. When this initialiser runs, currentOperationsClass is still null, so
     * classForName runs once and its result is stored in both fields; a missing class surfaces as
     * NoClassDefFoundError during class initialisation.
     */
    public static final Class _opsClass = (_CurrentStub.currentOperationsClass == null) ? (_CurrentStub.currentOperationsClass = classForName("org.omg.CosTransactions.CurrentOperations")) : _CurrentStub.currentOperationsClass;

    @Override
    public String[] _ids() {
        // Returns the shared static array itself, not a copy.
        return __ids;
    }

    @Override
    public void begin() throws SubtransactionsUnavailable {
        // Fast path: a servant cached by an earlier local call is invoked directly, with no
        // request and no pre/post-invoke.
        if (this._self != null) {
            this._self.begin();
            return;
        }
        // The loop ends only by break, return or an exception. Each pass re-checks locality, so a
        // retry can switch between local and remote dispatch.
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("begin", _CurrentStub._opsClass);
                // A null ServantObject means no local servant was obtained on this pass; continue
                // retries the whole pass, including the _is_local test.
                if (so == null) {
                    continue;
                }
                // Caching here means the next call to any operation on this stub takes the fast
                // path at the top of its method.
                this._self = (CurrentOperations) so.servant;
                try {
                    this._self.begin();
                    break;
                } finally {
                    // Runs whether begin returns or throws, so each successful _servant_preinvoke
                    // is paired with exactly one _servant_postinvoke.
                    _servant_postinvoke(so);
                }
            } else {
                // Declared outside the try so the finally block can release it. It stays null if
                // _request or _invoke throws, and _releaseReply is then given null.
                InputStream _input = null;
                try {
                    // The second argument asks for a response, so _invoke waits for the reply;
                    // begin marshals no arguments.
                    OutputStream _output = this._request("begin", true);
                    _input = _invoke(_output);
                    break;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // SubtransactionsUnavailable is the only exception begin declares, so its id
                    // is the only one decoded from the reply stream into a typed exception.
                    if (_id.equals(SubtransactionsUnavailableHelper.id())) {
                        throw SubtransactionsUnavailableHelper.read(_ex.getInputStream());
                    }
                    // Any other user exception id cannot be expressed in this signature, so it is
                    // reported as the system exception UNKNOWN carrying that id.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    // Releasing in finally also runs on the RemarshalException path, before the
                    // loop resends the request.
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public void commit(boolean report_heuristics) throws NoTransaction, HeuristicMixed, HeuristicHazard {
        if (this._self != null) {
            this._self.commit(report_heuristics);
            return;
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("commit", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    this._self.commit(report_heuristics);
                    break;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("commit", true);
                    // The boolean is written after the request header and before _invoke;
                    // arguments must be marshalled in the IDL order the server reads them.
                    _output.write_boolean(report_heuristics);
                    _input = _invoke(_output);
                    break;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // Three declared exceptions are checked in turn. For example, a NoTransaction
                    // id is read by NoTransactionHelper and thrown as NoTransaction, while an
                    // unlisted id falls through to UNKNOWN.
                    if (_id.equals(NoTransactionHelper.id())) {
                        throw NoTransactionHelper.read(_ex.getInputStream());
                    } else if (_id.equals(HeuristicMixedHelper.id())) {
                        throw HeuristicMixedHelper.read(_ex.getInputStream());
                    } else if (_id.equals(HeuristicHazardHelper.id())) {
                        throw HeuristicHazardHelper.read(_ex.getInputStream());
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: " + _id);
                    }
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public void rollback() throws NoTransaction {
        if (this._self != null) {
            this._self.rollback();
            return;
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("rollback", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    this._self.rollback();
                    break;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("rollback", true);
                    _input = _invoke(_output);
                    break;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // Only NoTransaction is mapped to a typed exception here; any other id becomes
                    // UNKNOWN.
                    if (_id.equals(NoTransactionHelper.id())) {
                        throw NoTransactionHelper.read(_ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public void rollback_only() throws NoTransaction {
        if (this._self != null) {
            this._self.rollback_only();
            return;
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("rollback_only", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    this._self.rollback_only();
                    break;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("rollback_only", true);
                    _input = _invoke(_output);
                    break;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // As in rollback, NoTransaction is the only declared user exception.
                    if (_id.equals(NoTransactionHelper.id())) {
                        throw NoTransactionHelper.read(_ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public Status get_status() {
        if (this._self != null) {
            // Value-returning methods leave the loop by return rather than break, both here and on
            // the local and remote paths.
            return this._self.get_status();
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("get_status", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    Status status = this._self.get_status();
                    return status;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("get_status", true);
                    _input = _invoke(_output);
                    // The status travels as a CORBA long, which is a Java int, and Status.from_int
                    // maps that value back to the enum constant. The return completes before
                    // finally releases the reply.
                    Status status2 = Status.from_int(_input.read_long());
                    return status2;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // get_status declares no user exceptions, so any ApplicationException is
                    // reported as UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public String get_transaction_name() {
        if (this._self != null) {
            return this._self.get_transaction_name();
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("get_transaction_name", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    String result = this._self.get_transaction_name();
                    return result;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("get_transaction_name", true);
                    _input = _invoke(_output);
                    // The name is read from the reply stream with read_string before the finally
                    // block releases the stream.
                    String result2 = _input.read_string();
                    return result2;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public void set_timeout(int seconds) {
        if (this._self != null) {
            this._self.set_timeout(seconds);
            return;
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("set_timeout", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    this._self.set_timeout(seconds);
                    break;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("set_timeout", true);
                    // The Java int is marshalled as an unsigned long, so its 32 bits are sent
                    // unchanged; a negative value such as -1 is sent with the bit pattern of
                    // 4294967295.
                    _output.write_ulong(seconds);
                    _input = _invoke(_output);
                    break;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // No user exceptions are declared for set_timeout, so every
                    // ApplicationException id becomes UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public Control get_control() {
        if (this._self != null) {
            return this._self.get_control();
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("get_control", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    Control result = this._self.get_control();
                    return result;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("get_control", true);
                    _input = _invoke(_output);
                    // ControlHelper.read unmarshals a Control object reference from the reply.
                    Control result2 = ControlHelper.read(_input);
                    return result2;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public Control suspend() {
        if (this._self != null) {
            return this._self.suspend();
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("suspend", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    Control result = this._self.suspend();
                    return result;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("suspend", true);
                    _input = _invoke(_output);
                    // The reply carries a Control reference, decoded the same way as in
                    // get_control.
                    Control result2 = ControlHelper.read(_input);
                    return result2;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }

    @Override
    public void resume(Control which) throws InvalidControl {
        if (this._self != null) {
            this._self.resume(which);
            return;
        }
        while (true) {
            if (this._is_local()) {
                ServantObject so = _servant_preinvoke("resume", _CurrentStub._opsClass);
                if (so == null) {
                    continue;
                }
                this._self = (CurrentOperations) so.servant;
                try {
                    this._self.resume(which);
                    break;
                } finally {
                    _servant_postinvoke(so);
                }
            } else {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("resume", true);
                    // ControlHelper.write marshals the Control reference as the single argument,
                    // before the request is sent.
                    ControlHelper.write(_output, which);
                    _input = _invoke(_output);
                    break;
                } catch (ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // InvalidControl is the one user exception resume declares.
                    if (_id.equals(InvalidControlHelper.id())) {
                        throw InvalidControlHelper.read(_ex.getInputStream());
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } catch (RemarshalException r) {
                } finally {
                    _releaseReply(_input);
                }
            }
        }
    }
    /**
     * Repository ids reported by _ids; the single entry names the interface this stub implements.
     */
    private static String[] __ids = {
            "IDL:omg.org/CosTransactions/Current:1.0"};
    /**
     * Has no initialiser, so it is still null when _opsClass is initialised, and that initialiser
     * fills it.
     */
    static Class currentOperationsClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so this
     * method can be called from a static field initialiser.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
