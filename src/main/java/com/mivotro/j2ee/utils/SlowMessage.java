/*
 * Prints a message followed by a growing line of dots, one per second from a daemon thread, until
 * done() stops that thread and waits for it to print " done".
 */
package com.mivotro.j2ee.utils;

import java.io.PrintWriter;

public class SlowMessage {
    PrintWriter _out;
    Object _lock = this;
    boolean _run;
    private Thread _thread;

    public SlowMessage(String msg) {
        this(msg, new PrintWriter(System.out));
    }

    public SlowMessage(String msg, PrintWriter out) {
        _out = out;
        _out.print(msg + "..");
        _run = true;
        _thread = new Thread() {
            public void run() {
                synchronized(_lock) {
                    while(_run) {
                        _out.print(".");
                        _out.flush();
                        try {
                            // wait releases the lock, so done() can take it, clear _run and
                            // notify, which ends the wait early instead of after a full second.
                            _lock.wait(1000);
                        } catch(InterruptedException e) {}
                    }
                }

                _out.println(" done");
                _out.flush();
            }
        };
        _thread.setDaemon(true);
        _thread.start();
    }

    public void done() {
        synchronized(_lock) {
            _run = false;
            _lock.notify();
        }

        try {
            _thread.join();
        } catch(InterruptedException e) {}
    }
}
