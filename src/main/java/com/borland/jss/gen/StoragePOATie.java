/*
 * Servant that forwards each of the thirteen storage operations unchanged to a separate delegate,
 * letting an implementation of StorageOperations be served without extending the POA base. The
 * delegate may be replaced at runtime through _delegate(…), and calls arriving afterwards use the
 * new one; it must be non-null before requests arrive. An optional POA from the constructor sets
 * the default POA.
 */
package com.borland.jss.gen;

import org.omg.PortableServer.POA;

public class StoragePOATie extends StoragePOA {
    private StorageOperations _delegate;
	
    private POA _poa;
	public StoragePOATie(StorageOperations delegate) {
		_delegate = delegate;
	}
	public StoragePOATie(StorageOperations delegate, POA poa) {
		_delegate = delegate;
		_poa = poa;
	}
    public StorageOperations _delegate() {
		return _delegate;
	}
    public void _delegate(StorageOperations delegate) {
		_delegate = delegate;
	}
    /**
     * A constructor-supplied POA takes priority; without one the Servant base's default applies.
     */
    public POA _default_POA() {
      if (_poa != null)
          return _poa;
      else
          return super._default_POA();
	}
    public long getNextKeyRange(int arg0) {
      return _delegate.getNextKeyRange(arg0);
	}
    public String getNextKey() {
      return _delegate.getNextKey();
	}
    public boolean putWithTimeout(String arg0, byte[] arg1, long arg2) {
      return _delegate.putWithTimeout(arg0, arg1, arg2);
	}
    public boolean put(String arg0, byte[] arg1) {
      return _delegate.put(arg0, arg1);
	}
    public byte[] getWithTimeout(String arg0, long arg1) {
      return _delegate.getWithTimeout(arg0, arg1);
	}
    public byte[] get(String arg0) {
      return _delegate.get(arg0);
	}
    public boolean remove(String arg0) {
      return _delegate.remove(arg0);
	}
    public void commit() {
      _delegate.commit();
	}
    public void setAutoCommit(boolean arg0) {
      _delegate.setAutoCommit(arg0);
	}
    public int size() {
      return _delegate.size();
	}
    public void clear() {
      _delegate.clear();
	}
    public String[] keys() {
      return _delegate.keys();
	}
    public void shutdown() {
      _delegate.shutdown();
	}
}
