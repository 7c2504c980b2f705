package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.DataStore;
import java.util.concurrent.Executor;

/** A task of a session bridge that runs for a store and session on an executor. */
public class ListenerTask2 {
  private final DataStore store;
  private final ClientSession2 session;
  private final RemoteInvoker invoker;
  private final Executor executor;
  private final OptionsSource options;
  private final long key;

  public ListenerTask2(DataStore store, ClientSession2 session, RemoteInvoker invoker, Executor executor, OptionsSource options, long key) {
    this.store = store;
    this.session = session;
    this.invoker = invoker;
    this.executor = executor;
    this.options = options;
    this.key = key;
  }
}
