package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.DataStore;
import java.util.List;

/** The item provider that requests the components of a session bridge's entries; its model has no options source. */
public class RemoteComponentProxy extends RemoteModelProxy implements ItemProvider {
  private final DataStore store;
  private final ClientSession2 session;
  private final List entries;

  public RemoteComponentProxy(DataStore store, ClientSession2 session, long key, List entries) {
    super(null, key);
    this.store = store;
    this.session = session;
    this.entries = entries;
  }

  @Override
  public void insertItem(short index, char nodeId, int tabSetId) {
  }
}
