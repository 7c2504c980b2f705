package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.DataStore;

/** A task of a session bridge for a store and session. */
public class ListenerTask {
  private final long key;
  private final DataStore store;
  private final ClientSession2 session;

  public ListenerTask(long key, DataStore store, ClientSession2 session) {
    this.key = key;
    this.store = store;
    this.session = session;
  }
}
