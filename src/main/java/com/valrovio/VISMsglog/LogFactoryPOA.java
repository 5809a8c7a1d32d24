/*
 * Acts as the server-side skeleton for LogFactory. A request reaches the instance _invoke with an
 * operation name, which the static _methods table maps to an index; that index is then handed to
 * the static _invoke. The static form reads any arguments from the request stream, calls the
 * concrete servant through LogFactoryOperations, and writes either a normal reply or a
 * user-exception reply. Subclasses supply listLogFiles and createReader. Because the static form
 * takes the servant as a parameter, a tie can reuse the same marshalling.
 */
package com.valrovio.VISMsglog;

public abstract class LogFactoryPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, LogFactoryOperations {
    public LogFactory _this () {
        return LogFactoryHelper.narrow(super._this_object());
    }

    public LogFactory _this (org.omg.CORBA.ORB orb) {
        return LogFactoryHelper.narrow(super._this_object(orb));
    }

    public java.lang.String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    /**
     * Repository ID list, returned unchanged for every POA and object ID.
     */
    private static java.lang.String[] __ids = {
                                                  "IDL:valrovio.com/VISMsglog/LogFactory:1.0"
                                              };


    /**
     * Maps operation names to indices. Each index must match its case label in both _invoke
     * methods, and an unknown name raises BAD_OPERATION.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable ();
    static {
        _methods.put ("listLogFiles", new java.lang.Integer (0));
        _methods.put ("createReader", new java.lang.Integer (1));
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION ();

        switch (__method.intValue ()) {

            case 0:  // VISMsglog/LogFactory/listLogFiles
            {
                out = LogFactoryPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - listLogFiles

            case 1:  // VISMsglog/LogFactory/createReader
            {
                out = LogFactoryPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - createReader

            default:
                throw new org.omg.CORBA.BAD_OPERATION ();
        } // switch

        return out;
    } // _invoke


    public static org.omg.CORBA.portable.OutputStream _invoke (LogFactoryOperations __self, int method,
                                                               org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler trh ) {
        org.omg.CORBA.portable.OutputStream out = null;
        java.util.Vector _exList = null;
        switch (method) {
            case 0 : {
                java.lang.String[] _result;
                _result = __self.listLogFiles ();
                out = trh.createReply();
                StringSeqHelper.write (out, _result);
                break;
            }
            case 1 : {
                java.lang.String sLogFile;
                // The file name is the only in argument and is read before the call, so it has
                // already been consumed from the stream if createReader throws.
                sLogFile = in.read_string();
                try {
                    LogReader _result;
                    _result = __self.createReader (sLogFile);
                    out = trh.createReply();
                    LogReaderHelper.write (out, _result);
                }
                catch (FileNotFoundException ex) {
                    // Each declared user exception replaces the normal reply with an exception
                    // reply that carries that exception. Any other exception thrown by the servant
                    // propagates out of _invoke.
                    out = trh.createExceptionReply();
                    FileNotFoundExceptionHelper.write(out, ex);               } catch (InvalidFormatException ex) {
                    out = trh.createExceptionReply();
                    InvalidFormatExceptionHelper.write(out, ex);               } catch (IOException ex) {
                    out = trh.createExceptionReply();
                    IOExceptionHelper.write(out, ex);               }
                break;
            }
            default : throw new org.omg.CORBA.BAD_OPERATION();
        }
        return out;
    } // _invoke

} // class LogFactoryPOA
