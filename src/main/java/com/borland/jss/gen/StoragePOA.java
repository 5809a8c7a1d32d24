/*
 * Server-side base for storage: the ORB passes each request to _invoke, which finds the operation
 * name in a static table, decodes the arguments from the request stream in the client's order,
 * calls the abstract method and encodes the result into a reply. Byte arrays and string arrays go
 * through the StoragePackage helpers, while scalars use the stream's primitive readers and
 * writers. _this obtains the servant's reference from the Servant base and narrows it with the
 * storage helper.
 */
package com.borland.jss.gen;

import com.borland.jss.gen.StoragePackage.BytesHelper;
import com.borland.jss.gen.StoragePackage.StringArrayHelper;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public abstract class StoragePOA extends org.omg.PortableServer.Servant 
    implements org.omg.CORBA.portable.InvokeHandler, StorageOperations {
    
    public Storage _this() {
        return StorageHelper.narrow(super._this_object());
    }
	
    public Storage _this(org.omg.CORBA.ORB orb) {
        return StorageHelper.narrow(super._this_object(orb));
	}
    
	/**
	 * Whatever the POA or object id, the servant reports the one storage repository id.
	 */
	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA p,
                                              byte[] object_id) {
      return __ids;
    }
	
    private static java.lang.String[] __ids = {
		"IDL:session_storage/Storage:1.0"
    };
	
    // Operation name -> {dispatch group, operation index}
    private static Dictionary _methods = new Hashtable();
	
    static {
        _methods.put("getNextKeyRange", new int[] {0, 0});
		_methods.put("getNextKey", new int[] {0, 1});
		_methods.put("putWithTimeout", new int[] {0, 2});
		_methods.put("put", new int[] {0, 3});
		_methods.put("getWithTimeout", new int[] {0, 4});
		_methods.put("get", new int[] {0, 5});
		_methods.put("remove", new int[] {0, 6});
		_methods.put("commit", new int[] {0, 7});
		_methods.put("setAutoCommit", new int[] {0, 8});
		_methods.put("size", new int[] {0, 9});
		_methods.put("clear", new int[] {0, 10});
		_methods.put("keys", new int[] {0, 11});
		_methods.put("shutdown", new int[] {0, 12});
    }
	
    /**
     * Example: "get" maps to {0, 5}, so group 0 sends index 5 to the static _invoke; a name
     * missing from the table, such as "delete", raises BAD_OPERATION.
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
     * Static so any StorageOperations object can be served through it. Each case reads every
     * argument before calling the target and creates the reply only after the target returns, so
     * an exception from the target propagates with no reply created. The case numbers must match
     * the indices put in _methods.
     */
    public static OutputStream _invoke(StorageOperations target,
                                        int method,
                                        org.omg.CORBA.portable.InputStream in,
                                        ResponseHandler handler) {
      org.omg.CORBA.portable.OutputStream out = null;
      switch (method) {
	  	
          case 0: {
            // IDL long is 32-bit and arrives as a Java int, while the result is written as a
            // 64-bit long long.
            int _arg0 = in.read_long();
            long _result = target.getNextKeyRange(_arg0);
            out = handler.createReply();
            out.write_longlong(_result);
            break;
	  	  }
          case 1: {
            String _result = target.getNextKey();
            out = handler.createReply();
            out.write_string(_result);
            break;
	  	  }
          case 2: {
            String _arg0 = in.read_string();
            // The value comes between the key and the timeout, matching the client's argument
            // order.
            byte[] _arg1 = BytesHelper.read(in);
            long _arg2 = in.read_longlong();
            boolean _result = target.putWithTimeout(_arg0, _arg1, _arg2);
            out = handler.createReply();
            out.write_boolean(_result);
            break;
	  	  }
          case 3: {
            String _arg0 = in.read_string();
            byte[] _arg1 = BytesHelper.read(in);
            boolean _result = target.put(_arg0, _arg1);
            out = handler.createReply();
            out.write_boolean(_result);
            break;
	  	  }
          case 4: {
            String _arg0 = in.read_string();
            long _arg1 = in.read_longlong();
            byte[] _result = target.getWithTimeout(_arg0, _arg1);
            out = handler.createReply();
            // Byte array results are written by the same helper that reads byte array arguments.
            BytesHelper.write(out, _result);
            break;
	  	  }
          case 5: {
            String _arg0 = in.read_string();
            byte[] _result = target.get(_arg0);
            out = handler.createReply();
            BytesHelper.write(out, _result);
            break;
	  	  }
          case 6: {
            String _arg0 = in.read_string();
            boolean _result = target.remove(_arg0);
            out = handler.createReply();
            out.write_boolean(_result);
            break;
	  	  }
          case 7: {
            // Operations with no result still create a reply, which tells the caller the call
            // finished.
            target.commit();
            out = handler.createReply();
            break;
	  	  }
          case 8: {
            boolean _arg0 = in.read_boolean();
            target.setAutoCommit(_arg0);
            out = handler.createReply();
            break;
	  	  }
          case 9: {
            int _result = target.size();
            out = handler.createReply();
            // The int size goes out as a 32-bit IDL long.
            out.write_long(_result);
            break;
	  	  }
          case 10: {
            target.clear();
            out = handler.createReply();
            break;
	  	  }
          case 11: {
            String[] _result = target.keys();
            out = handler.createReply();
            // String arrays are encoded by the StoragePackage array helper.
            StringArrayHelper.write(out, _result);
            break;
	  	  }
          case 12: {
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

    public abstract String[] keys();

    public abstract void clear();

    public abstract int size();

    public abstract void setAutoCommit(boolean arg0);

    public abstract void commit();

    public abstract boolean remove(String arg0);

    public abstract byte[] get(String arg0);

    public abstract byte[] getWithTimeout(String arg0, long arg1);

    public abstract boolean put(String arg0, byte[] arg1);

    public abstract boolean putWithTimeout(String arg0, byte[] arg1, long arg2);

    public abstract String getNextKey();

    public abstract long getNextKeyRange(int arg0);
}
