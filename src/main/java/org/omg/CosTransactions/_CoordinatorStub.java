/*
 * Acts as a client-side proxy for a transaction Coordinator, sending each operation either over
 * the ORB as a remote request or directly to a servant in the same process. Each method first
 * checks the cached servant in _self and calls it directly when one is set. Otherwise the method
 * loops. When the target is remote, it marshals the arguments, invokes, unmarshals the reply, maps
 * declared user exceptions by repository id and retries on remarshal. When the target is local, it
 * obtains the servant through _servant_preinvoke with _opsClass, caches it, calls it and then
 * releases it with _servant_postinvoke. _opsClass is resolved once, when the class is loaded.
 */
package org.omg.CosTransactions;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

// IDL:omg.org/CosTransactions/Coordinator:1.0
public class _CoordinatorStub
  extends ObjectImpl
  implements Coordinator {
  /**
   * Holds the in-process servant after the first successful local preinvoke. Once it is non-null,
   * every later call on this stub goes straight to it and skips _is_local, preinvoke and
   * postinvoke. Nothing in this class resets it to null.
   */
  private CoordinatorOperations _self;
  /**
   * Operations interface passed to _servant_preinvoke, so the servant handed back can be cast to
   * CoordinatorOperations.
   */
  public static final Class _opsClass;
  static {
    // Reuses opsClassCache if it is set, otherwise loads the class by name and stores it there.
    // opsClassCache has no initializer, so its later textual declaration does not overwrite the
    // value assigned here. If the class is missing, class initialization fails with
    // NoClassDefFoundError.
    _opsClass = (_CoordinatorStub.opsClassCache == null)
              ? _CoordinatorStub.opsClassCache=classForName("org.omg.CosTransactions.CoordinatorOperations")
              : _CoordinatorStub.opsClassCache;
  }
  /**
   * The only repository id this stub reports through _ids().
   */
  private static String _ids[] = {
    "IDL:omg.org/CosTransactions/Coordinator:1.0",   };
  static Class opsClassCache;
  /**
   * Returns the shared static array itself rather than a copy, so a caller that writes into it
   * changes what every instance reports.
   */
  public String[] _ids () {
    return _ids;
  }
  /**
   * Shows the pattern all the value-returning methods here follow: fast path through _self, then a
   * retry loop that chooses the remote or local route, then a guarded local call after the loop.
   */
  public Status get_status() {
    // A servant cached by any earlier local call on this stub is used with no ORB involvement at
    // all.
    if (_self != null) {
      return this._self.get_status();
    }
    ServantObject _servobj;
    // The loop ends only by returning a remote result, by an exception escaping, or by reaching
    // break with a local servant. RemarshalException and a null preinvoke both restart it, and
    // locality is checked again on each pass.
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          // Passing true asks for a reply; the reply stream carries the status encoded as a long.
          _is = _invoke(_request("get_status", true));
          // from_int converts the wire ordinal into the matching Status value.
          Status _result = Status.from_int(_is.read_long());
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          // No user exceptions are declared for this operation, so any application exception reply
          // becomes CORBA UNKNOWN, with the reply's repository id at the end of the message.
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          // The ORB has asked for the request to be sent again, so the loop builds a fresh request
          // on the next pass.
          continue;
        }
        finally {
          // Runs after success and failure alike and hands the reply stream back to the ORB. If
          // _invoke threw, _is is still null and that null is what gets passed.
          _releaseReply(_is);
        }
      }
      else {
        // A null result means the servant cannot be used in-process right now. The loop then
        // retries and may take the remote route if _is_local has changed.
        _servobj = _servant_preinvoke("get_status",_opsClass);
        if(_servobj == null)
          continue;
        // Caches the servant so that every later call on this stub takes the fast path at the top
        // of the method.
        _self = (CoordinatorOperations) _servobj.servant;
      }
      // Reached only on the local route with a non-null _servobj, which the code after the loop
      // depends on.
      break;
    }
    // Wrapping the call in try/finally pairs every successful preinvoke with a postinvoke, even
    // when the servant throws.
    try {
      Status _result = this._self.get_status(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Follows the same routing as get_status, differing only in the operation name sent to the ORB.
   */
  public Status get_parent_status() {
    if (_self != null) {
      return this._self.get_parent_status();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("get_parent_status", true));
          Status _result = Status.from_int(_is.read_long());
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("get_parent_status",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      Status _result = this._self.get_parent_status(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Follows the same routing as get_status, differing only in the operation name sent to the ORB.
   */
  public Status get_top_level_status() {
    if (_self != null) {
      return this._self.get_top_level_status();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("get_top_level_status", true));
          Status _result = Status.from_int(_is.read_long());
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("get_top_level_status",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      Status _result = this._self.get_top_level_status(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Differs from the argument-less methods only in that the other coordinator travels with the
   * request: it is marshalled by CoordinatorHelper remotely and passed as the same reference
   * locally.
   */
  public boolean is_same_transaction(org.omg.CosTransactions.Coordinator tc) {
    if (_self != null) {
      return this._self.is_same_transaction(
       tc);
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          // The request stream has to be created before the argument can be written into it.
          // _invoke then sends whatever has been written.
          _os = _request("is_same_transaction", true);
          org.omg.CosTransactions.CoordinatorHelper.write(_os,tc);
          _is = _invoke(_os);
          // The reply body is a single boolean.
          boolean _result = _is.read_boolean();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("is_same_transaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      boolean _result = this._self.is_same_transaction(
      tc);
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Uses the same argument marshalling and boolean reply as is_same_transaction; only the
   * operation name differs.
   */
  public boolean is_related_transaction(org.omg.CosTransactions.Coordinator tc) {
    if (_self != null) {
      return this._self.is_related_transaction(
       tc);
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("is_related_transaction", true);
          org.omg.CosTransactions.CoordinatorHelper.write(_os,tc);
          _is = _invoke(_os);
          boolean _result = _is.read_boolean();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("is_related_transaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      boolean _result = this._self.is_related_transaction(
      tc);
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Uses the same argument marshalling and boolean reply as is_same_transaction; only the
   * operation name differs.
   */
  public boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator tc) {
    if (_self != null) {
      return this._self.is_ancestor_transaction(
       tc);
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("is_ancestor_transaction", true);
          org.omg.CosTransactions.CoordinatorHelper.write(_os,tc);
          _is = _invoke(_os);
          boolean _result = _is.read_boolean();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("is_ancestor_transaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      boolean _result = this._self.is_ancestor_transaction(
      tc);
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Uses the same argument marshalling and boolean reply as is_same_transaction; only the
   * operation name differs.
   */
  public boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator tc) {
    if (_self != null) {
      return this._self.is_descendant_transaction(
       tc);
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("is_descendant_transaction", true);
          org.omg.CosTransactions.CoordinatorHelper.write(_os,tc);
          _is = _invoke(_os);
          boolean _result = _is.read_boolean();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("is_descendant_transaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      boolean _result = this._self.is_descendant_transaction(
      tc);
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Sends no arguments and reads back a boolean; otherwise it follows the get_status routing.
   */
  public boolean is_top_level_transaction() {
    if (_self != null) {
      return this._self.is_top_level_transaction();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("is_top_level_transaction", true));
          boolean _result = _is.read_boolean();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("is_top_level_transaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      boolean _result = this._self.is_top_level_transaction(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Sends no arguments and returns a hash read from the reply, or whatever the local servant
   * computes.
   */
  public int hash_transaction() {
    if (_self != null) {
      return this._self.hash_transaction();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("hash_transaction", true));
          // The IDL unsigned long is read into a signed Java int, so values above 2147483647 come
          // out negative; for example 4294967295 reads as -1.
          int _result = _is.read_ulong();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("hash_transaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      int _result = this._self.hash_transaction(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Uses the same unsigned-to-signed reading as hash_transaction; only the operation name differs.
   */
  public int hash_top_level_tran() {
    if (_self != null) {
      return this._self.hash_top_level_tran();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("hash_top_level_tran", true));
          int _result = _is.read_ulong();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("hash_top_level_tran",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      int _result = this._self.hash_top_level_tran(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Inactive is the only declared user exception here. Any other user exception id is reported as
   * UNKNOWN.
   */
  public org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive {
    if (_self != null) {
      return this._self.register_resource(
       r);
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("register_resource", true);
          org.omg.CosTransactions.ResourceHelper.write(_os,r);
          _is = _invoke(_os);
          // The returned object reference is unmarshalled from the reply by its helper.
          org.omg.CosTransactions.RecoveryCoordinator _result = org.omg.CosTransactions.RecoveryCoordinatorHelper.read(_is);
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          // Compares the reply's repository id with Inactive's. On a match, the exception body is
          // read from the exception stream and rethrown as the typed exception.
          if (_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
            throw org.omg.CosTransactions.InactiveHelper.read(_ax.getInputStream());
          }
          else {
            throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
          }
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("register_resource",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      org.omg.CosTransactions.RecoveryCoordinator _result = this._self.register_resource(
      r);
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * This method returns void and declares two user exceptions, Inactive and
   * SynchronizationUnavailable.
   */
  public void register_synchronization(org.omg.CosTransactions.Synchronization sync) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable {
    if (_self != null) {
      this._self.register_synchronization(
       sync);
      return;
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("register_synchronization", true);
          org.omg.CosTransactions.SynchronizationHelper.write(_os,sync);
          _is = _invoke(_os);
          // The reply has no body to read; _invoke returning normally means the operation
          // completed.
          return;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          if (_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
            throw org.omg.CosTransactions.InactiveHelper.read(_ax.getInputStream());
          }
          else if (_id.equals(org.omg.CosTransactions.SynchronizationUnavailableHelper.id())) {
            throw org.omg.CosTransactions.SynchronizationUnavailableHelper.read(_ax.getInputStream());
          }
          else {
            throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
          }
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("register_synchronization",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      // Unlike the value-returning methods, the local call is made inside the loop. It always
      // leaves the loop on the first local pass, through either return or an exception, so
      // postinvoke still runs exactly once.
      try {
        this._self.register_synchronization(
        sync);
        return;
      }
      finally {
        _servant_postinvoke(_servobj);
      }
    }
  }
  /**
   * Follows the void pattern of register_synchronization, with Inactive and NotSubtransaction as
   * the declared exceptions and the resource marshalled by its helper.
   */
  public void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource r) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction {
    if (_self != null) {
      this._self.register_subtran_aware(
       r);
      return;
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _os = _request("register_subtran_aware", true);
          org.omg.CosTransactions.SubtransactionAwareResourceHelper.write(_os,r);
          _is = _invoke(_os);
          return;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          if (_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
            throw org.omg.CosTransactions.InactiveHelper.read(_ax.getInputStream());
          }
          else if (_id.equals(org.omg.CosTransactions.NotSubtransactionHelper.id())) {
            // A NotSubtransaction reply is rebuilt from the exception stream and thrown to the
            // caller.
            throw org.omg.CosTransactions.NotSubtransactionHelper.read(_ax.getInputStream());
          }
          else {
            throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
          }
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("register_subtran_aware",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      try {
        this._self.register_subtran_aware(
        r);
        return;
      }
      finally {
        _servant_postinvoke(_servobj);
      }
    }
  }
  /**
   * Sends a request with no arguments and expects no result; Inactive is the only declared
   * exception.
   */
  public void rollback_only() throws org.omg.CosTransactions.Inactive {
    if (_self != null) {
      this._self.rollback_only(
       );
      return;
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          // The request is sent without an output stream variable because there are no arguments
          // to write.
          _is = _invoke(_request("rollback_only", true));
          return;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          if (_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
            throw org.omg.CosTransactions.InactiveHelper.read(_ax.getInputStream());
          }
          else {
            throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
          }
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("rollback_only",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      try {
        this._self.rollback_only(
        );
        return;
      }
      finally {
        _servant_postinvoke(_servobj);
      }
    }
  }
  /**
   * Sends no arguments and reads the name from the reply as a CORBA string.
   */
  public String get_transaction_name() {
    if (_self != null) {
      return this._self.get_transaction_name();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("get_transaction_name", true));
          // The string is read straight from the reply stream with no further conversion.
          String _result = _is.read_string();
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("get_transaction_name",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      String _result = this._self.get_transaction_name(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Returns a Control for a new child transaction. SubtransactionsUnavailable and Inactive are the
   * declared exceptions.
   */
  public org.omg.CosTransactions.Control create_subtransaction() throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive {
    if (_self != null) {
      return this._self.create_subtransaction();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("create_subtransaction", true));
          // The Control reference is unmarshalled by its helper before the reply stream is
          // released in finally.
          org.omg.CosTransactions.Control _result = org.omg.CosTransactions.ControlHelper.read(_is);
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          // Each declared exception is recognised by comparing the reply's id with its helper's
          // id; an id that matches neither becomes UNKNOWN.
          if (_id.equals(org.omg.CosTransactions.SubtransactionsUnavailableHelper.id())) {
            throw org.omg.CosTransactions.SubtransactionsUnavailableHelper.read(_ax.getInputStream());
          }
          else if (_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
            throw org.omg.CosTransactions.InactiveHelper.read(_ax.getInputStream());
          }
          else {
            throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
          }
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("create_subtransaction",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      org.omg.CosTransactions.Control _result = this._self.create_subtransaction(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Returns the propagation context for this transaction; Unavailable is the only declared
   * exception.
   */
  public org.omg.CosTransactions.PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable {
    if (_self != null) {
      return this._self.get_txcontext();
    }
    ServantObject _servobj;
    for(;;) {
      if(!_is_local()) {
        OutputStream _os = null;
        InputStream _is = null;
        try {
          _is = _invoke(_request("get_txcontext", true));
          // The PropagationContext structure is read field by field by its helper from the reply
          // stream.
          org.omg.CosTransactions.PropagationContext _result = org.omg.CosTransactions.PropagationContextHelper.read(_is);
          return _result;
        }
        catch(ApplicationException _ax) {
          _ax.getInputStream();
          String _id = _ax.getId();
          if (_id.equals(org.omg.CosTransactions.UnavailableHelper.id())) {
            // An Unavailable reply is read back from the exception stream and thrown as the typed
            // exception.
            throw org.omg.CosTransactions.UnavailableHelper.read(_ax.getInputStream());
          }
          else {
            throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
          }
        }
        catch(RemarshalException _rx) {
          continue;
        }
        finally {
          _releaseReply(_is);
        }
      }
      else {
        _servobj = _servant_preinvoke("get_txcontext",_opsClass);
        if(_servobj == null)
          continue;
        _self = (CoordinatorOperations) _servobj.servant;
      }
      break;
    }
    try {
      org.omg.CosTransactions.PropagationContext _result = this._self.get_txcontext(
      );
      return _result;
    }
    finally {
      _servant_postinvoke(_servobj);
    }
  }
  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the static
   * initializer can fail without declaring a checked exception. The new error keeps the original
   * exception's message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
