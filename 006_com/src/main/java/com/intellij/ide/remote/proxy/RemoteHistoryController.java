package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.RemoteSessionProxy;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.DataStore;
import java.util.List;
import java.util.concurrent.Executor;

/** The history of a session bridge's store: its listener, entries and executor. */
public class RemoteHistoryController {
  private final DataStore store;
  private final ClientSession2 session;
  private final RemoteSessionProxy proxy;
  private final long key;
  private final HookListener2 listener;
  private final List entries;
  private final Executor executor;

  public RemoteHistoryController(DataStore store, ClientSession2 session, RemoteSessionProxy proxy, long key, HookListener2 listener, List entries, Executor executor) {
    this.store = store;
    this.session = session;
    this.proxy = proxy;
    this.key = key;
    this.listener = listener;
    this.entries = entries;
    this.executor = executor;
  }
}
