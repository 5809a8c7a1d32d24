package com.borland.enterprise.server.partition.service;

import java.util.HashMap;

/**
 * A service that the partition starts and stops. run() gets the partition's context: the
 * "cmd.props" properties and the "cmd.stdout" / "cmd.stderr" writers. getState() reports 8 before
 * the first run, 0 starting, 1 running, 2 shutting down, 3 shut down, 6 start failed and
 * 7 shutdown failed.
 */
public interface Lifecycle {

    void run(HashMap serviceContext) throws InstantiationException;

    void shutdown();

    int getState();

    void suspend();

    void resume();
}
