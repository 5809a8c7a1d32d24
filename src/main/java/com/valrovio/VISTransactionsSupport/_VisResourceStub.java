/*
 * Client-side stub for VisResource, a CosTransactions Resource that adds getResourceName.
 * getResourceName loops until it returns or throws. Remotely, it sends an argument-free request
 * through the delegate, reads a string from the reply and retries on remarshal. Locally, it calls
 * a colocated servant from _servant_preinvoke directly, or through the servant's InvokeHandler
 * when the servant does not implement VisResourceOperations, and it retries when no servant is
 * available.
 */
package com.valrovio.VISTransactionsSupport;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CosTransactions._ResourceStub;

/**
 * This class is the stub for the com/valrovio/VISTransactionsSupport /VisResource interface.
 */
public class _VisResourceStub extends _ResourceStub implements VisResource {

    /**
     * Type requested from _servant_preinvoke; it is loaded at class initialization through class$,
     * so a missing class fails initialization with NoClassDefFoundError.
     */
    public static final Class _opsClass = _VisResourceStub.class$("com.valrovio.VISTransactionsSupport.VisResourceOperations");

    /**
     * Repository IDs returned by _ids(): this interface first, then the inherited Resource.
     */
    private static String [] __ids = {"IDL:valrovio.com/VISTransactionsSupport/VisResource:1.0", "IDL:omg.org/CosTransactions/Resource:1.0"};

    public String[] _ids()
    {
        return __ids;
    }

    /**
     * This method returns the name of a resource.
     */
    public String getResourceName() {
        while(true) {
            // Checked on every pass, so a retry after a remarshal or a missing servant may switch
            // paths.
            if(!_is_local()) {
                org.omg.CORBA.Object dummyObj = null;
                InputStream in = null;
                try {
                    in = super._invoke(_request("getResourceName", true));
                    String s = in.read_string();
                    return s;
                }
                catch (ApplicationException ex){
                    ex.getInputStream();
                    // The operation declares no user exceptions, so any ID received is reported as
                    // UNKNOWN.
                    String id =  ex.getId();
                    // unexpected exception
                    throw new UNKNOWN ("Unexpected User Exception: "  + id);
                }
                catch (RemarshalException ex) {
                    // The reply is released in the finally block before the request is sent again.
                    continue;
                }
                finally {
                    _releaseReply(in);
                }
            }
            else {
               org.omg.CORBA.Object dummyObj = null;
               // A null servant means none is usable now, and the loop tries again.
               ServantObject _so = _servant_preinvoke("getResourceName", _opsClass);
               if (_so == null) {
                   continue;
               }
               VisResourceOperations _tgt = null;
               try{
                   // A servant that fails this cast is driven through its InvokeHandler below.
                   _tgt = (VisResourceOperations) _so.servant;
               } catch (ClassCastException ex) {
                   // The servant does not implement the operations interface,
                   // so the request is dispatched through its InvokeHandler.
                   InputStream _in = null;
                   try {
                       org.omg.CORBA.portable.OutputStream _out;
                       // This argument stream stays empty; it is converted to an input stream only
                       // because _invoke requires one.
                       _out = _orb().create_output_stream();
                       org.omg.CORBA.portable.OutputStream 
                       _ureply = _orb().create_output_stream();
                       org.omg.CORBA.portable.OutputStream
                       _uexception = _orb().create_output_stream();
                       org.omg.CORBA.portable.OutputStream
                       _uout = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("getResourceName", _out.create_input_stream(), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_ureply, _uexception));
                       _in = _uout.create_input_stream();
                       // The string is read from the servant's output, just as the remote path
                       // reads it from the reply.
                       String result = _in.read_string();
                       if (_so instanceof ServantObjectExt) {
                           ((ServantObjectExt)_so).normalCompletion();
                       }
                       return result;
                   } catch (RuntimeException e) {
                       if (_so instanceof ServantObjectExt) {
                           ((ServantObjectExt)_so).exceptionalCompletion(e);
                       }
                       throw e;
                   } catch (Error e) {
                       if (_so instanceof ServantObjectExt) {
                           ((ServantObjectExt)_so).exceptionalCompletion(e);
                       }
                       throw e;
                   }
                   finally {
                       // Always release the servant and the reply stream.
                       _servant_postinvoke(_so);
                       _releaseReply(_in);
                   }

               }
               // Reached only after a successful cast, since the fallback block always returns or
               // throws.
               try {
                   String result = _tgt.getResourceName();
                   if (_so instanceof ServantObjectExt) {
                       ((ServantObjectExt)_so).normalCompletion();
                   }
                   return result;
               } catch (RuntimeException ex) {
                   if (_so instanceof ServantObjectExt) {
                       ((ServantObjectExt)_so).exceptionalCompletion(ex);
                   }
                   throw ex;
               } catch (Error ex) {
                   if (_so instanceof ServantObjectExt) {
                       ((ServantObjectExt)_so).exceptionalCompletion(ex);
                   }
                   throw ex;
               }
               finally {
                   // Releases the servant obtained by _servant_preinvoke on every outcome.
                   _servant_postinvoke(_so);
               }
           }
        }
    }

     // Get class with given name using initiating ClassLoader.
     static Class class$(String cname) {
       try {
          // Turns the checked exception into an Error so the lookup can initialize a static field.
          return Class.forName(cname);
       } catch ( ClassNotFoundException e ) {
          throw new NoClassDefFoundError(e.getMessage()); } }
}
