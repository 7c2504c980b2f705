package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.RemoteInvoker;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.DataStore;
import java.util.concurrent.Executor;

/** Observes a store of a session bridge on an executor. */
public class Observer {
  private final long key;
  private final DataStore store;
  private final ClientSession2 session;
  private final RemoteInvoker invoker;
  private final Executor executor;
  private final OptionsSource options;

  public Observer(long key, DataStore store, ClientSession2 session, RemoteInvoker invoker, Executor executor, OptionsSource options) {
    this.key = key;
    this.store = store;
    this.session = session;
    this.invoker = invoker;
    this.executor = executor;
    this.options = options;
  }
}
