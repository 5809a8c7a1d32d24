// Stand-in for the vendor ORB's org.omg.CORBA.portable.ServantObjectExt: the ServantObject of a
// local call, told by the stub how the call ended (its outcome is kept for the ORB).
package org.omg.CORBA.portable;

public class ServantObjectExt extends ServantObject {
    private Throwable exception;
    private boolean completed;

    public void normalCompletion() {
        completed = true;
    }

    public void exceptionalCompletion(Throwable t) {
        completed = true;
        exception = t;
    }

    public boolean completed() {
        return completed;
    }

    public Throwable exception() {
        return exception;
    }
}
