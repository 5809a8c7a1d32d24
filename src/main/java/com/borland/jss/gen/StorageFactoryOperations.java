/*
 * Java signatures of the five factory operations, shared by the reference type, servant base and
 * tie.
 */
package com.borland.jss.gen;

public interface StorageFactoryOperations {
	Storage create_storage(String arg0, boolean arg1);
	
    Storage create_ejb_storage(String arg0, long arg1);
	
    Storage create_web_storage(String arg0, long arg1);
	
    void remove(String arg0);
	
    void shutdown();
}
