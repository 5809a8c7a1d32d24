/*
 * Server-side base for the factory: the ORB hands an incoming request to _invoke, which looks up
 * the operation name in a static table, decodes the arguments from the request stream, calls the
 * matching abstract method and writes the result into a reply. Subclasses, such as the tie, supply
 * the five operations. _this obtains the servant's reference from the Servant base and narrows it
 * with the factory helper.
 */
package com.borland.jss.gen;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public abstract class StorageFactoryPOA extends org.omg.PortableServer.Servant 
    implements org.omg.CORBA.portable.InvokeHandler, StorageFactoryOperations {
    
    public StorageFactory _this() {
        return StorageFactoryHelper.narrow(super._this_object());
    }
	
    public StorageFactory _this(org.omg.CORBA.ORB orb) {
        return StorageFactoryHelper.narrow(super._this_object(orb));
	}
    
	/**
	 * Every object served by this servant reports the single factory repository id, whatever the
	 * POA or object id.
	 */
	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA p,
                                              byte[] object_id) {
      return __ids;
    }
	
    private static java.lang.String[] __ids = {
		"IDL:session_storage/StorageFactory:1.0"
    };
	
    // Operation name -> {dispatch group, operation index}
    private static Dictionary _methods = new Hashtable();
	
    static {
        _methods.put("create_storage", new int[] {0, 0});
		_methods.put("create_ejb_storage", new int[] {0, 1});
		_methods.put("create_web_storage", new int[] {0, 2});
		_methods.put("remove", new int[] {0, 3});
		_methods.put("shutdown", new int[] {0, 4});
    }
	
    /**
     * Example: "remove" maps to {0, 3}, so group 0 sends index 3 to the static _invoke; an unknown
     * name such as "destroy" gives null and BAD_OPERATION.
     */
    public OutputStream _invoke(String method,
                                InputStream _input,
                                ResponseHandler handler) {
      int[] method_info = (int[])_methods.get(method);
      if (method_info == null)
          throw new BAD_OPERATION();
		
      switch (method_info[0]) {
	  	
          case 0:
              return _invoke(this, method_info[1], _input, handler);
              
          default:
              throw new BAD_OPERATION();
      }
    }
	
    /**
     * Static so any StorageFactoryOperations object can be dispatched, not only this servant.
     * Arguments are read in the order the client wrote them, and the reply is created only after
     * the target returns, so an exception from the target leaves no reply stream behind.
     */
    public static OutputStream _invoke(StorageFactoryOperations target,
                                        int method,
                                        org.omg.CORBA.portable.InputStream in,
                                        ResponseHandler handler) {
      org.omg.CORBA.portable.OutputStream out = null;
      switch (method) {
	  	
          case 0: {
            String _arg0 = in.read_string();
            boolean _arg1 = in.read_boolean();
            Storage _result = target.create_storage(_arg0, _arg1);
            out = handler.createReply();
            StorageHelper.write(out, _result);
            break;
	  	  }
          case 1: {
            String _arg0 = in.read_string();
            // An IDL long long argument arrives as a Java long.
            long _arg1 = in.read_longlong();
            Storage _result = target.create_ejb_storage(_arg0, _arg1);
            out = handler.createReply();
            StorageHelper.write(out, _result);
            break;
	  	  }
          case 2: {
            String _arg0 = in.read_string();
            long _arg1 = in.read_longlong();
            Storage _result = target.create_web_storage(_arg0, _arg1);
            out = handler.createReply();
            StorageHelper.write(out, _result);
            break;
	  	  }
          case 3: {
            String _arg0 = in.read_string();
            target.remove(_arg0);
            // A void operation still needs an empty reply so the caller learns it completed.
            out = handler.createReply();
            break;
	  	  }
          case 4: {
            target.shutdown();
            out = handler.createReply();
            break;
	  	  }
		  
          default:
              throw new BAD_OPERATION();
      }
      return out;
    }

    public abstract void shutdown();

    public abstract void remove(String arg0);

    public abstract Storage create_web_storage(String arg0, long arg1);

    public abstract Storage create_ejb_storage(String arg0, long arg1);

    public abstract Storage create_storage(String arg0, boolean arg1);
}
