package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.DataStore;

/** Listens to a store of a session bridge. */
public class HookListener2 {
  private final long key;
  private final DataStore store;
  private final ClientSession2 session;

  public HookListener2(long key, DataStore store, ClientSession2 session) {
    this.key = key;
    this.store = store;
    this.session = session;
  }
}
