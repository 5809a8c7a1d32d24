// Stand-in for the vendor ORB's orb.VBResponseHandler: the response handler with which a stub
// calls a local servant's InvokeHandler directly; the servant writes its reply, or its user
// exception, into the given stream.
package com.mivotro.vbroker.orb;

import org.omg.CORBA.portable.OutputStream;

public class VBResponseHandler implements org.omg.CORBA.portable.ResponseHandler {
    private final OutputStream reply;
    private final OutputStream exceptionReply;

    private VBResponseHandler(OutputStream reply, OutputStream exceptionReply) {
        this.reply = reply;
        this.exceptionReply = exceptionReply;
    }

    public static org.omg.CORBA.portable.ResponseHandler getResponseHandler(OutputStream reply, OutputStream exceptionReply) {
        return new VBResponseHandler(reply, exceptionReply);
    }

    public OutputStream createReply() {
        return reply;
    }

    public OutputStream createExceptionReply() {
        return exceptionReply;
    }
}
