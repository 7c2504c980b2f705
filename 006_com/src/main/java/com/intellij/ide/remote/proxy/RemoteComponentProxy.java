package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.DataStore;
import java.util.List;

/** Requests the components of a session bridge's entries. */
public class RemoteComponentProxy {
  private final DataStore store;
  private final ClientSession2 session;
  private final long key;
  private final List entries;

  public RemoteComponentProxy(DataStore store, ClientSession2 session, long key, List entries) {
    this.store = store;
    this.session = session;
    this.key = key;
    this.entries = entries;
  }
}
