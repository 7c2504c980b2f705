package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.DataStore;

import java.util.concurrent.Executor;

/**
 * A callback with no arguments and no result, for a session bridge's store and session (the bridge creates it with
 * these and wraps it by reflection).
 */
public class Callback {
    private final DataStore store;
    private final ClientSession2 session;
    private final RemoteInvoker invoker;
    private final Executor executor;
    private final long key;
    private final OptionsSource options;

    public Callback(DataStore store, ClientSession2 session, RemoteInvoker invoker, Executor executor, long key,
                    OptionsSource options) {
        this.store = store;
        this.session = session;
        this.invoker = invoker;
        this.executor = executor;
        this.key = key;
        this.options = options;
    }

    /** The bridge calls it through its wrapper; it has nothing of its own to do. */
    public void call() {
    }
}
