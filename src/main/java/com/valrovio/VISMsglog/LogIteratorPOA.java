/*
 * Acts as the server-side skeleton for LogIterator, dispatching six remote operations to a servant
 * that implements LogIteratorOperations. The instance _invoke turns the operation name into an
 * index through _methods and passes it to the static _invoke. That method reads the in arguments,
 * calls the servant, then writes the return value followed by any out argument. getNext and
 * getPrev reply with a flag plus one record, getNextN and getPrevN with a flag plus a record
 * sequence, and reset and destroy with an empty body. A declared IOException becomes an exception
 * reply in place of the normal one.
 */
package com.valrovio.VISMsglog;

public abstract class LogIteratorPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, LogIteratorOperations {
    public LogIterator _this () {
        return LogIteratorHelper.narrow(super._this_object());
    }

    public LogIterator _this (org.omg.CORBA.ORB orb) {
        return LogIteratorHelper.narrow(super._this_object(orb));
    }

    public java.lang.String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    /**
     * Repository ID list, given unchanged for every POA and object ID.
     */
    private static java.lang.String[] __ids = {
                                                  "IDL:valrovio.com/VISMsglog/LogIterator:1.0"
                                              };


    /**
     * Maps operation names to indices. Each index must match its case in both _invoke methods, and
     * a name that is not listed raises BAD_OPERATION.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable ();
    static {
        _methods.put ("reset", new java.lang.Integer (0));
        _methods.put ("getNext", new java.lang.Integer (1));
        _methods.put ("getPrev", new java.lang.Integer (2));
        _methods.put ("getNextN", new java.lang.Integer (3));
        _methods.put ("getPrevN", new java.lang.Integer (4));
        _methods.put ("destroy", new java.lang.Integer (5));
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION ();

        switch (__method.intValue ()) {

            case 0:  // VISMsglog/LogIterator/reset
            {
                out = LogIteratorPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - reset

            case 1:  // VISMsglog/LogIterator/getNext
            {
                out = LogIteratorPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - getNext

            case 2:  // VISMsglog/LogIterator/getPrev
            {
                out = LogIteratorPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - getPrev

            case 3:  // VISMsglog/LogIterator/getNextN
            {
                out = LogIteratorPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - getNextN

            case 4:  // VISMsglog/LogIterator/getPrevN
            {
                out = LogIteratorPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - getPrevN

            case 5:  // VISMsglog/LogIterator/destroy
            {
                out = LogIteratorPOA._invoke (this, __method.intValue (), in, rh);
                break;
            } // _invoke - destroy

            default:
                throw new org.omg.CORBA.BAD_OPERATION ();
        } // switch

        return out;
    } // _invoke


    public static org.omg.CORBA.portable.OutputStream _invoke (LogIteratorOperations __self, int method,
                                                               org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler trh ) {
        org.omg.CORBA.portable.OutputStream out = null;
        java.util.Vector _exList = null;
        switch (method) {
            case 0 : {
                __self.reset ();
                // Operations without results still create a reply, and that reply is returned as
                // the request's answer.
                out = trh.createReply();
                break; 
            }
            case 1 : {
                try {
                    // The servant fills the out record through this holder, whose value starts as
                    // null.
                    LogRecordHolder rec = new LogRecordHolder();
                    boolean _result;
                    _result = __self.getNext (rec);
                    out = trh.createReply();
                    // The return value is written first and the out parameter second, the order in
                    // which CORBA replies carry them.
                    out.write_boolean (_result);
                    // If the servant left the record null, BAD_PARAM is thrown after the reply
                    // stream was created. It is not an IOException, so it leaves _invoke instead
                    // of becoming a user-exception reply.
                    if(rec.value == null)
                        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
                    LogRecordHelper.write(out, rec.value);
                }
                catch (IOException ex) {
                    // Replaces any normal reply already started, so only the exception reply is
                    // returned.
                    out = trh.createExceptionReply();
                    IOExceptionHelper.write(out, ex);               }
                break; 
            }
            case 2 : {
                try {
                    LogRecordHolder rec = new LogRecordHolder();
                    boolean _result;
                    _result = __self.getPrev (rec);
                    out = trh.createReply();
                    out.write_boolean (_result);
                    if(rec.value == null)
                        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
                    LogRecordHelper.write(out, rec.value);
                }
                catch (IOException ex) {
                    out = trh.createExceptionReply();
                    IOExceptionHelper.write(out, ex);               }
                break; 
            }
            case 3 : {
                int count;
                // The count arrives as an IDL long, a 32-bit signed int, and is passed to the
                // servant unchecked. A zero or negative count therefore reaches the servant
                // exactly as sent.
                count = in.read_long();
                try {
                    LogRecordSeqHolder recs = new LogRecordSeqHolder ();
                    boolean _result = __self.getNextN(count, recs);
                    out = trh.createReply();
                    out.write_boolean (_result);
                    // The record sequence follows the boolean, and its length is whatever the
                    // servant placed in the holder, not necessarily count.
                    LogRecordSeqHelper.write(out, recs.value);
                }
                catch (IOException ex) {
                    out = trh.createExceptionReply();
                    IOExceptionHelper.write(out, ex);               }
                break; 
            }
            case 4 : {
                int count;
                // The count is read and passed on exactly as in getNextN.
                count = in.read_long();
                try {
                    LogRecordSeqHolder recs = new LogRecordSeqHolder ();
                    boolean _result = __self.getPrevN(count, recs);
                    out = trh.createReply();
                    out.write_boolean (_result);
                    LogRecordSeqHelper.write(out, recs.value);
                }
                catch (IOException ex) {
                    out = trh.createExceptionReply();
                    IOExceptionHelper.write(out, ex);               }
                break; 
            }
            case 5 : {
                // destroy replies normally once the servant call returns; any teardown is left to
                // the servant.
                __self.destroy ();
                out = trh.createReply();
                break; 
            }
            default : throw new org.omg.CORBA.BAD_OPERATION();
        }
        return out;
    } // _invoke

} // class LogIteratorPOA
