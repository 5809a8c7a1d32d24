/*
 * Lists the eight operations that a connection servant implements and a stub forwards, each of
 * which can raise the Error exception. The POA skeleton dispatches requests to these methods, and
 * the tie forwards them to a delegate.
 */
package com.valrovio.VISSessionManager;

public interface ConnectionOperations {

    /**
     * The skeleton sends this Java long as an unsigned 64-bit value, so handles above
     * Long.MAX_VALUE appear negative on the Java side.
     */
    public long getNativeConnectionHandle() throws com.valrovio.VISSessionManager.Error;
    public com.valrovio.VISSessionManager.Attribute[] getAttributes() throws com.valrovio.VISSessionManager.Error;
    public java.lang.String getInfo(java.lang.String name) throws com.valrovio.VISSessionManager.Error;
    public boolean isSupported(java.lang.String feature) throws com.valrovio.VISSessionManager.Error;
    /**
     * The skeleton reads timeout as an unsigned 32-bit value, so values above Integer.MAX_VALUE
     * arrive as negative ints.
     */
    public void hold(int timeout) throws com.valrovio.VISSessionManager.Error;
    public void resume() throws com.valrovio.VISSessionManager.Error;
    public void release(com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType disposition) throws com.valrovio.VISSessionManager.Error;
    public void releaseAndDisconnect() throws com.valrovio.VISSessionManager.Error;
}
