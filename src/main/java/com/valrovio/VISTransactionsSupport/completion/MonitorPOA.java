/*
 * Server-side skeleton for Monitor: subclasses implement the three operations, and requests are
 * dispatched through _invoke. The _methods table maps each operation name to a pair of numbers.
 * The first number picks which interface's dispatcher handles the call, the second the operation
 * within it. The static _invoke reads the arguments from the request stream, calls the
 * implementation, and writes either a normal reply or a user-exception reply.
 */
package com.valrovio.VISTransactionsSupport.completion;

public abstract class MonitorPOA
  extends org.omg.PortableServer.Servant
  implements org.omg.CORBA.portable.InvokeHandler, com.valrovio.VISTransactionsSupport.completion.MonitorOperations
{


  public com.valrovio.VISTransactionsSupport.completion.Monitor _this()
  {
    // Gets the servant's object reference and runs the checked narrow on it.
    return com.valrovio.VISTransactionsSupport.completion.MonitorHelper.narrow(super._this_object());
  }


  public com.valrovio.VISTransactionsSupport.completion.Monitor _this(org.omg.CORBA.ORB orb)
  {
    return com.valrovio.VISTransactionsSupport.completion.MonitorHelper.narrow(super._this_object(orb));
  }


  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns the same two repository ids whatever the POA and object id: the Monitor id first,
    // then its base Monitor id.
    return __ids;
  }


  private static String[] __ids = {
    "IDL:valrovio.com/VISTransactionsSupport/completion/Monitor:1.0",
    "IDL:valrovio.com/VISAdmin/Monitor:1.0"};


  /**
   * Every entry has 0 as its first index, so each goes to this class's dispatcher. A first index
   * of 1 would route to the base Monitor skeleton's dispatcher.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("listTransactions", new int[]{0, 0});
    _methods.put("getTransactionInfo", new int[]{0, 1});
    _methods.put("listHeuristics", new int[]{0, 2});
  }


  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
    int[] _method = (int[])_methods.get(method);
    // An operation name missing from the table is answered with BAD_OPERATION.
    if( _method == null )
       throw new org.omg.CORBA.BAD_OPERATION();
    switch (_method[0]) {
        case 0: return _invoke(this, _method[1], _input, handler);
        case 1: return com.valrovio.VISAdmin.MonitorPOA._invoke(this, _method[1], _input, handler);
        default: throw new org.omg.CORBA.BAD_OPERATION();
    }
  }


  public static org.omg.CORBA.portable.OutputStream _invoke(MonitorOperations _delegate, int _operation, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream ostream = null;
    org.omg.CORBA.Any out = null;
    switch (_operation)
    {
      case 0:
       {
          // Arguments are read in declaration order, boolean then long; the order must match what
          // the client sends.
          boolean detail = _input.read_boolean();
          int volume = _input.read_long();
          com.valrovio.VISTransactionsSupport.completion.Transaction[] _arg_result;
          _arg_result = _delegate.listTransactions(detail, volume);
          // The reply stream is created only after the implementation returns, so an exception
          // thrown by listTransactions escapes before any reply is started.
          ostream = handler.createReply();
          com.valrovio.VISTransactionsSupport.completion.TransactionsHelper.write(ostream, _arg_result);
          break; 
       } 
      case 1:
       {
          com.valrovio.VISTransactionsSupport.completion.DetailedTransaction _arg_result;
          try
          {
            org.omg.CosTransactions.otid_t xid = org.omg.CosTransactions.otid_tHelper.read(_input);
            _arg_result = _delegate.getTransactionInfo(xid);
            ostream = handler.createReply();
            // A null result raises BAD_PARAM after the reply stream has been created.
            if (_arg_result == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            com.valrovio.VISTransactionsSupport.completion.DetailedTransactionHelper.write(ostream, _arg_result);
            break;
          }
          catch (org.omg.CosTransactions.NoTransaction ex)
          {
	    ostream = handler.createExceptionReply();
	    org.omg.CosTransactions.NoTransactionHelper.write(ostream, ex);
            break;
          }
       } 
      case 2:
       {
          com.valrovio.VISTransactionsSupport.completion.HeuristicInfo[] _arg_result;
          try
          {
            _arg_result = _delegate.listHeuristics();
            ostream = handler.createReply();
            // The array goes out in the HeuristicLogInfo sequence encoding: a count, then each
            // HeuristicInfo.
            com.valrovio.VISTransactionsSupport.completion.HeuristicLogInfoHelper.write(ostream, _arg_result);
            break;
          }
          catch (com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound ex)
          {
	    ostream = handler.createExceptionReply();
	    com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFoundHelper.write(ostream, ex);
            break;
          }
       } 
      default: throw new org.omg.CORBA.BAD_OPERATION();
    }
    return ostream;
  }


  public abstract HeuristicInfo[] listHeuristics() throws com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound;
  public abstract DetailedTransaction getTransactionInfo(org.omg.CosTransactions.otid_t xid) throws org.omg.CosTransactions.NoTransaction;
  public abstract Transaction[] listTransactions(boolean detail,
 int volume);
}
