/*
 * Servant that forwards each factory operation to a separate delegate object, so an implementation
 * need not extend the POA base. The delegate can be swapped at runtime through _delegate(…), and
 * it must be non-null before any request arrives.
 */
package com.borland.jss.gen;

import org.omg.PortableServer.POA;

public class StorageFactoryPOATie extends StorageFactoryPOA {
    private StorageFactoryOperations _delegate;
	
    private POA _poa;
	public StorageFactoryPOATie(StorageFactoryOperations delegate) {
		_delegate = delegate;
	}
	public StorageFactoryPOATie(StorageFactoryOperations delegate, POA poa) {
		_delegate = delegate;
		_poa = poa;
	}
    public StorageFactoryOperations _delegate() {
		return _delegate;
	}
    public void _delegate(StorageFactoryOperations delegate) {
		_delegate = delegate;
	}
    /**
     * A POA given to the constructor wins; otherwise the Servant base decides the default POA.
     */
    public POA _default_POA() {
      if (_poa != null)
          return _poa;
      else
          return super._default_POA();
	}
    public Storage create_storage(String arg0, boolean arg1) {
      return _delegate.create_storage(arg0, arg1);
	}
    public Storage create_ejb_storage(String arg0, long arg1) {
      return _delegate.create_ejb_storage(arg0, arg1);
	}
    public Storage create_web_storage(String arg0, long arg1) {
      return _delegate.create_web_storage(arg0, arg1);
	}
    public void remove(String arg0) {
      _delegate.remove(arg0);
	}
    public void shutdown() {
      _delegate.shutdown();
	}
}
