/*
 * Lets an object that only implements LogFactoryOperations act as a LogFactory servant. The
 * inherited skeleton dispatches each request to this class, which forwards it to the current
 * delegate.
 */
package com.valrovio.VISMsglog;

public class LogFactoryPOATie extends LogFactoryPOA {
    private LogFactoryOperations _delegate;
    private org.omg.PortableServer.POA _poa;
    public LogFactoryPOATie (LogFactoryOperations delegate) {
        _delegate = delegate;
    }
    public LogFactoryPOATie (LogFactoryOperations delegate, org.omg.PortableServer.POA poa) {
        _delegate = delegate;
        _poa = poa;
    }
    public LogFactoryOperations _delegate () {
        return _delegate;
    }
    /**
     * Replacing the delegate redirects later requests to the new object. A delegate must be set
     * before requests arrive, because every operation dereferences it.
     */
    public void _delegate (LogFactoryOperations delegate) {
        _delegate = delegate;
    }
    /**
     * Uses the POA passed to the constructor when one was given, and otherwise the servant's
     * inherited default.
     */
    public org.omg.PortableServer.POA _default_POA () {        if (_poa != null) {
            return _poa;
        }
        else {
            return super._default_POA ();
        }
    }


    public java.lang.String[] listLogFiles () {
        return _delegate.listLogFiles ();
    }


    public LogReader createReader (java.lang.String sLogFile) throws FileNotFoundException, InvalidFormatException, IOException {
        return _delegate.createReader (sLogFile);
    }
} // class LogFactoryPOATie
