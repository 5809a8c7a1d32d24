/*
 * Java signatures of the thirteen storage operations, shared by the reference type, servant base
 * and tie; IDL long long values appear as Java long.
 */
package com.borland.jss.gen;

public interface StorageOperations {
	long getNextKeyRange(int arg0);
	
    String getNextKey();
	
    boolean putWithTimeout(String arg0, byte[] arg1, long arg2);
	
    boolean put(String arg0, byte[] arg1);
	
    byte[] getWithTimeout(String arg0, long arg1);
	
    byte[] get(String arg0);
	
    boolean remove(String arg0);
	
    void commit();
	
    void setAutoCommit(boolean arg0);
	
    int size();
	
    void clear();
	
    String[] keys();
	
    void shutdown();
}
