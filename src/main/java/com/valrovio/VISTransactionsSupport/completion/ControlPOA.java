/*
 * Server-side skeleton for the completion Control interface. A servant subclass implements the
 * abstract operations, and the ORB calls _invoke with an operation name. _invoke looks the name up
 * in _methods to get an interface index and an operation index. It then hands the request to the
 * static _invoke of the POA class for that interface, which decodes the arguments, calls the
 * servant and writes the reply. In this class, only forceRollback and stopCompletion are decoded;
 * _this returns a narrowed Control reference for the servant.
 */
package com.valrovio.VISTransactionsSupport.completion;

import org.omg.PortableServer.POA;

public abstract class ControlPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, ControlOperations {
    // constructors
    public ControlPOA() {
    }
    
    // type-specific operations
    public Control _this() {
        // Checked narrow, so the servant's reference must report the Control repository id.
        return ControlHelper.narrow(super._this_object());
    }
    
    public Control _this(org.omg.CORBA.ORB orb) {
        return ControlHelper.narrow(super._this_object(orb));
    }
    
    /**
     * Returns the same static array for every POA and object id.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }
    
    /**
     * Position i here matches interface index i in the switch of _invoke: 0 is this Control, 1 is
     * OTSControl, 2 is the VISAdmin Control, and 3 and 4 are the two Monitor interfaces.
     */
    private static String[] __ids = {
        "IDL:valrovio.com/VISTransactionsSupport/completion/Control:1.0",
        "IDL:valrovio.com/VISAdmin/OTSControl:1.0",
        "IDL:valrovio.com/VISAdmin/Control:1.0",
        "IDL:valrovio.com/VISTransactionsSupport/completion/Monitor:1.0",
        "IDL:valrovio.com/VISAdmin/Monitor:1.0",
    };
    
    // operation name -> { interface index, operation index }
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
        _methods.put("forceRollback", new int[] { 0, 0 });
        _methods.put("stopCompletion", new int[] { 0, 1 });
        // Index 2 sends these to com.valrovio.VISAdmin.ControlPOA._invoke, whose cases are
        // defined there.
        _methods.put("disable", new int[] { 2, 0 });
        _methods.put("enable", new int[] { 2, 1 });
        // The Monitor operations use interface index 3. For example, listHeuristics is {3, 2}, so
        // _invoke passes operation 2 to the completion MonitorPOA._invoke.
        _methods.put("listTransactions", new int[] { 3, 0 });
        _methods.put("getTransactionInfo", new int[] { 3, 1 });
        _methods.put("listHeuristics", new int[] { 3, 2 });
    }
    
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
        int[] _method = (int[]) _methods.get(method);
        // Names not in the table raise BAD_OPERATION before any argument is read from the request.
        if(_method == null) throw new org.omg.CORBA.BAD_OPERATION();
        switch(_method[0]) {
        case 0:
            return ControlPOA._invoke(this, _method[1], _input, handler);
        case 1:
            return com.valrovio.VISAdmin.OTSControlPOA._invoke(this, _method[1], _input, handler);
        case 2:
            return com.valrovio.VISAdmin.ControlPOA._invoke(this, _method[1], _input, handler);
        case 3:
            return com.valrovio.VISTransactionsSupport.completion.MonitorPOA._invoke(this, _method[1], _input, handler);
        case 4:
            return com.valrovio.VISAdmin.MonitorPOA._invoke(this, _method[1], _input, handler);
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
    
    /**
     * Operation 0 is forceRollback and 1 is stopCompletion, matching the second number stored in
     * _methods. Each reads one otid_t from the request and creates a normal reply only after the
     * servant returns. A declared exception instead gets an exception reply, with the exception
     * marshalled by its own helper. Undeclared exceptions propagate to the caller of _invoke.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(ControlOperations _this, int _method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
        org.omg.CORBA.portable.OutputStream _out = null;
        switch(_method) {
        case 0: {
            try {
                _this.forceRollback(org.omg.CosTransactions.otid_tHelper.read(_input));
                _out = handler.createReply();
            } catch (com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared _ex) {
                _out = handler.createExceptionReply();
                com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPreparedHelper.write(_out, _ex);
            } catch (org.omg.CosTransactions.NoTransaction _ex) {
                _out = handler.createExceptionReply();
                org.omg.CosTransactions.NoTransactionHelper.write(_out, _ex);
            }
            break;
        }
        case 1: {
            try {
                _this.stopCompletion(org.omg.CosTransactions.otid_tHelper.read(_input));
                _out = handler.createReply();
            } catch (org.omg.CosTransactions.NoTransaction _ex) {
                _out = handler.createExceptionReply();
                org.omg.CosTransactions.NoTransactionHelper.write(_out, _ex);
            }
            break;
        }
        default:
            // Reached only when an operation index other than 0 or 1 is passed in.
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return _out;
    }
    
    // methods corresponding to IDL operations  
    public abstract void forceRollback(org.omg.CosTransactions.otid_t trans) throws com.valrovio.VISTransactionsSupport.completion.ControlPackage.TransactionPrepared, org.omg.CosTransactions.NoTransaction;
    public abstract void stopCompletion(org.omg.CosTransactions.otid_t trans) throws org.omg.CosTransactions.NoTransaction;
    public abstract void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode mode);
    public abstract void enable();
    public abstract com.valrovio.VISTransactionsSupport.completion.Transaction[] listTransactions(boolean completing, int age);
    public abstract com.valrovio.VISTransactionsSupport.completion.DetailedTransaction getTransactionInfo(org.omg.CosTransactions.otid_t trans) throws org.omg.CosTransactions.NoTransaction;
    public abstract com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] listHeuristics() throws com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound;
}
