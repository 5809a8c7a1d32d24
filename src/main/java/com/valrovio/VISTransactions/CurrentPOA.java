/*
 * Server-side skeleton base for Current: a concrete servant subclasses it and implements the
 * abstract operations. _invoke looks up the incoming operation name in _methods and gets an
 * {interface, operation} code pair. It then dispatches either to its own static _invoke for the
 * extended operations or to org.omg.CosTransactions.CurrentPOA._invoke for the standard ones. Each
 * case reads its arguments from the input stream, calls the servant, and writes the result into a
 * normal reply or a declared user exception into an exception reply. _this narrows the servant's
 * reference to Current with the checked narrow.
 */
package com.valrovio.VISTransactions;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlHelper;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicHazardHelper;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.HeuristicMixedHelper;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.InactiveHelper;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.NoTransactionHelper;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.PropagationContextHelper;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.RecoveryCoordinatorHelper;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.ResourceHelper;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.StatusHelper;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.SubtransactionsUnavailableHelper;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationHelper;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.SynchronizationUnavailableHelper;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.UnavailableHelper;
import org.omg.CosTransactions.otid_t;
import org.omg.CosTransactions.otid_tHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class CurrentPOA
        extends Servant
	    implements InvokeHandler, CurrentOperations   {

  /**
   * The checked narrow wraps the reference from _this_object in a _CurrentStub unless it already
   * implements Current.
   */
  public Current _this() {
    return CurrentHelper.narrow(super._this_object());
  }

  /**
   * Same, with an explicit ORB passed to _this_object.
   */
  public Current _this(ORB orb) {
    return CurrentHelper.narrow(super._this_object(orb));
  }

    /**
     * Repository ids this servant supports, most derived first; the first matches
     * CurrentHelper.id() and the second is the standard interface that Current extends.
     */
    private static String[] __ids = {
	"IDL:valrovio.com/VISTransactions/Current:1.0",
    	"IDL:omg.org/CosTransactions/Current:1.0"
    	
    };

    public String[] _ids() { return __ids; }
    
    /**
     * Ignores poa and objectId, so every object served by this servant reports the same
     * interfaces.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }


    /**
     * Maps each wire operation name to {interface, operation}. Interface 0 goes to the static
     * _invoke below and interface 1 to the standard skeleton, and the second number must match a
     * case there. For example, "commit_localtx" maps to {0, 6} and reaches case 6 below, while
     * "commit" maps to {1, 1} and is passed on as code 1. The table is filled once in the static
     * initializer and only read afterwards.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
	_methods.put("begin_with_name",          new int[] {0, 0});
	_methods.put("register_resource", 	 new int[] {0, 1});
        _methods.put("register_synchronization", new int[] {0, 2});
        _methods.put("get_otid",                 new int[] {0, 3});
        _methods.put("get_txcontext",            new int[] {0, 4});
        _methods.put("begin_localtx",            new int[] {0, 5});
        _methods.put("commit_localtx",           new int[] {0, 6});
        _methods.put("rollback_localtx",         new int[] {0, 7});
        _methods.put("rollback_only_localtx",    new int[] {0, 8});
        _methods.put("get_status_localtx",       new int[] {0, 9});
        _methods.put("set_status_localtx",       new int[] {0, 10});
        _methods.put("get_control_localtx",      new int[] {0, 11});
        _methods.put("set_control_localtx",      new int[] {0, 12});
        // Attributes are looked up by their _get_ and _set_ accessor names, not by the plain
        // attribute name.
        _methods.put("_get_ots_name",            new int[] {0, 13});
        _methods.put("_set_ots_name",            new int[] {0, 14});
        _methods.put("_get_ots_host",            new int[] {0, 15});
        _methods.put("_set_ots_host",            new int[] {0, 16});
        _methods.put("_get_ots_factory",         new int[] {0, 17});
        _methods.put("_set_ots_factory",         new int[] {0, 18});

	// These codes are passed unchanged to org.omg.CosTransactions.CurrentPOA._invoke, so they must
	// agree with its numbering.
	_methods.put("begin", 		 new int[] {1, 0});
	_methods.put("commit", 	         new int[] {1, 1});
	_methods.put("rollback", 	 new int[] {1, 2});
	_methods.put("rollback_only", 	 new int[] {1, 3});
	_methods.put("get_status", 	 new int[] {1, 4});
	_methods.put("get_transaction_name", new int[] {1, 5});
	_methods.put("set_timeout", 	 new int[] {1, 6});
	_methods.put("get_control", 	 new int[] {1, 7});
	_methods.put("suspend", 	 new int[] {1, 8});
	_methods.put("resume", 		 new int[] {1, 9});
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method,
                                org.omg.CORBA.portable.InputStream _input,
                                org.omg.CORBA.portable.ResponseHandler handler) {

	// An unknown or misspelled operation name finds no entry and is refused with BAD_OPERATION.
	int[] mid = (int[]) _methods.get(method);
	if(mid == null)
            throw new org.omg.CORBA.BAD_OPERATION();

      // First entry selects the declaring interface, second the operation.
	switch( mid[0] ) {
      	// Interface 0 covers the operations declared in CurrentOperations itself.
      	case 0: 
		return _invoke(this, mid[1], _input, handler);
	case 1: 
		// The cast hands this servant to the standard skeleton as its operations type, so begin,
		// commit and the rest are called on this same object.
		return org.omg.CosTransactions.CurrentPOA
		         ._invoke((org.omg.CosTransactions.CurrentOperations)this, 
                        	mid[1], _input, handler);
	// Reached only if a table entry carries an interface code other than 0 or 1.
	default:
		throw new org.omg.CORBA.BAD_OPERATION();
	}

    }
    
    /**
     * Being static and taking self as a parameter, it can dispatch to any CurrentOperations
     * object, not only this servant; mid is the second number from _methods.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(CurrentOperations self, 
							      int mid, 
							      org.omg.CORBA.portable.InputStream in,
							      org.omg.CORBA.portable.ResponseHandler handler) {

	switch( mid ) {
	case 0:
	{
	    try {
		// Arguments are read from in, in declaration order, before the call; a void operation's
		// reply has an empty body.
		self.begin_with_name( in.read_string() );
		return handler.createReply();
	    }
	    catch (SubtransactionsUnavailable ex) {
		// A declared user exception becomes an exception reply holding the encoded exception;
		// other exceptions from the servant are not caught here and leave _invoke.
		org.omg.CORBA.portable.OutputStream out = 
		    handler.createExceptionReply();
		SubtransactionsUnavailableHelper.write(out,ex);
		return out;
	    }
	}
	case 1:
	{
	    try {
		RecoveryCoordinator __r;
		// ResourceHelper.read decodes the Resource reference argument before the servant call, and
		// the returned RecoveryCoordinator reference is then encoded by its helper.
		__r = self.register_resource( ResourceHelper.read(in) );
		// The reply stream is created only after the servant returns, so a thrown Inactive never
		// leaves a half-built normal reply.
		org.omg.CORBA.portable.OutputStream out = handler.createReply();
		RecoveryCoordinatorHelper.write(out, __r);
		return out;
	    }
	    catch (Inactive ex) {
		org.omg.CORBA.portable.OutputStream out = 
		    handler.createExceptionReply();
		InactiveHelper.write(out,ex);
		return out;
	    }
	}
	
            
        // Each of the four declared exceptions has its own catch so that its own helper encodes
        // it.
        case 2:
        {
            try {
                self.register_synchronization( 
                    SynchronizationHelper.read(in) );
                return handler.createReply();
            }
            catch (NoTransaction ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                NoTransactionHelper.write(out,ex);
                return out;
            }
            catch (Inactive ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                InactiveHelper.write(out,ex);
                return out;
            }
            catch (SynchronizationUnavailable ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                SynchronizationUnavailableHelper.write(out,ex);
                return out;
            }                
            catch (Unavailable ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                UnavailableHelper.write(out,ex);
                return out;
            }                        
        }            
        case 3:
        {
            try {
                otid_t __r;
                // get_otid is called first, so NoTransaction or Unavailable is caught before any
                // reply stream exists.
                __r = self.get_otid();
                org.omg.CORBA.portable.OutputStream out = 
                      handler.createReply();
                // A null otid_t is refused with BAD_PARAM after the reply stream was created; this
                // system exception passes the catches below and leaves _invoke.
                if( __r == null )
                    throw new org.omg.CORBA.BAD_PARAM
                       ("Invalid array length");
                otid_tHelper.write(out, __r);
                return out;
            }
            catch (NoTransaction ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                NoTransactionHelper.write(out,ex);
                return out;
            }
            catch(Unavailable ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                UnavailableHelper.write(out,ex);
                return out;                    
            }
        }    
            
        case 4:
        {
            try {
                PropagationContext __r;
                __r = self.get_txcontext();
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createReply();
                // Same null check as case 3, here for the propagation context.
                if( __r == null )
                    throw new org.omg.CORBA.BAD_PARAM
                       ("Invalid array length");
                PropagationContextHelper.write(out, __r);
                return out;
            }
            catch(Unavailable ex) {
                org.omg.CORBA.portable.OutputStream out = 
                   handler.createExceptionReply();
                UnavailableHelper.write(out,ex);
                return out;
            }            
            catch(NoTransaction ex) {
                org.omg.CORBA.portable.OutputStream out = 
                   handler.createExceptionReply();
                NoTransactionHelper.write(out,ex);
                return out;
            }
        }    
            
        case 5:
        {
            // begin_localtx declares no checked exceptions, so there is no exception reply path.
            self.begin_localtx();
            return handler.createReply();
        }
            
        case 6:
        {
            try {
                // The single boolean argument is report_heuristics.
                self.commit_localtx( in.read_boolean() );
                return handler.createReply();
            }
            catch(NoTransaction ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                NoTransactionHelper.write(out,ex);
                return out;
            }
            catch(HeuristicMixed ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                HeuristicMixedHelper.write(out,ex);
                return out;                    
            }
            catch(HeuristicHazard ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                HeuristicHazardHelper.write(out,ex);
                return out;    
            }                
        } 
            
        case 7:
        {
            try {
                // rollback_localtx takes no arguments, so nothing is read from in.
                self.rollback_localtx();
                return handler.createReply();
            }
            catch(NoTransaction ex) {
                org.omg.CORBA.portable.OutputStream out = 
                    handler.createExceptionReply();
                NoTransactionHelper.write(out,ex);
                return out;
            }
        }
            
        // Like cases 10, 12, 14, 16 and 18, this case declares no locals and so has no braces;
        // every case returns or throws, so none falls through.
        case 8:    
            self.rollback_only_localtx();
            return handler.createReply();
            
        case 9:
        {
            Status __r;
            org.omg.CORBA.portable.OutputStream out;
            // The Status enum value is written into the reply by StatusHelper.
            __r = self.get_status_localtx();
            out = handler.createReply();
            StatusHelper.write(out, __r);
            return out;
        }
            
        case 10:    
            // The setter's argument is decoded by the matching helper before the call, and the
            // reply has no body.
            self.set_status_localtx( StatusHelper.read(in) );
            return handler.createReply();            
                        
        case 11:
        {
            Control __r;
            org.omg.CORBA.portable.OutputStream out;
            __r = self.get_control_localtx();
            out = handler.createReply();
            // The returned Control reference is encoded by ControlHelper.
            ControlHelper.write(out, __r);
            return out;
        }    
            
        case 12:
            self.set_control_localtx( ControlHelper.read(in) );
            return handler.createReply();
            
            
        // Cases 13 to 18 pair each attribute's getter and setter: odd codes write the value into
        // the reply, and even codes read a string from the request and set it.
        case 13:
        {
            String __r;
            org.omg.CORBA.portable.OutputStream out;
            __r = self.ots_name();
            out = handler.createReply();
            out.write_string(__r);
            return out;
        }    
        case 14:
            // The new name is the only string argument in the request.
            self.ots_name( in.read_string() );
            return handler.createReply();            
				
        case 15:
        {
            String __r;
            org.omg.CORBA.portable.OutputStream out;
            __r = self.ots_host();
            out = handler.createReply();
            out.write_string(__r);
            return out;
        }    
        case 16:
            self.ots_host( in.read_string() );
            return handler.createReply();                                                
				
        case 17:
        {
            String __r;
            org.omg.CORBA.portable.OutputStream out;
            __r = self.ots_factory();
            out = handler.createReply();
            out.write_string(__r);
            return out;
        }    
        case 18:
            self.ots_factory( in.read_string() );
            return handler.createReply();
       
        // Reached only when an interface-0 code in _methods lies outside 0 to 18.
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
	}


    }

  
    /**
     * A concrete servant implements all of these: the extended operations first, then, from resume
     * down to begin, the standard ones that the standard skeleton calls through interface code 1.
     */
    public abstract void ots_factory(String s);
    public abstract String ots_factory();
    public abstract void ots_host(String s);
    public abstract String ots_host();
    public abstract void ots_name(String s);
    public abstract String ots_name();
    
    public abstract void set_control_localtx(Control ctrl);
    public abstract Control get_control_localtx();
    public abstract void set_status_localtx(Status status);
    public abstract Status get_status_localtx();
    public abstract void rollback_only_localtx();
    public abstract void rollback_localtx() throws org.omg.CosTransactions.NoTransaction;
    public abstract void commit_localtx(boolean report_heuristics) 
      throws org.omg.CosTransactions.NoTransaction,     
                   org.omg.CosTransactions.HeuristicMixed,
                   org.omg.CosTransactions.HeuristicHazard;
    public abstract void begin_localtx();
    public abstract PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable, 
                                       org.omg.CosTransactions.NoTransaction;
    public abstract otid_t get_otid()  throws org.omg.CosTransactions.NoTransaction, 
                           org.omg.CosTransactions.Unavailable;
    public abstract void register_synchronization(Synchronization sync) 
      throws org.omg.CosTransactions.NoTransaction, 
             org.omg.CosTransactions.Inactive, 
             org.omg.CosTransactions.SynchronizationUnavailable, 
             org.omg.CosTransactions.Unavailable;
    public abstract RecoveryCoordinator register_resource(Resource r) 
      throws org.omg.CosTransactions.Inactive;
    public abstract void begin_with_name(String name) 
      throws SubtransactionsUnavailable;
    /**
     * resume is the only standard operation here that declares InvalidControl.
     */
    public abstract void resume(Control c) 
      throws org.omg.CosTransactions.InvalidControl;
    public abstract Control suspend();
    public abstract Control get_control(); 
    public abstract void set_timeout(int seconds);
    public abstract java.lang.String get_transaction_name();
    public abstract Status get_status(); 
    /**
     * The standard rollback_only declares NoTransaction, while rollback_only_localtx declares no
     * checked exceptions.
     */
    public abstract void rollback_only() throws org.omg.CosTransactions.NoTransaction;
    public abstract void rollback()  throws org.omg.CosTransactions.NoTransaction;
    public abstract void commit(boolean report_heuristics) 
      throws org.omg.CosTransactions.NoTransaction, 
             org.omg.CosTransactions.HeuristicMixed, 
             org.omg.CosTransactions.HeuristicHazard;
    public abstract void begin() throws SubtransactionsUnavailable;
}
