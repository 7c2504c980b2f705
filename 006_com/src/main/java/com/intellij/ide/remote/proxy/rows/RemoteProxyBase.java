package com.intellij.ide.remote.proxy.rows;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.proxy.ProxyMode;
import com.intellij.ide.remote.proxy.RemoteModelProxy;

/** A remote model of one row, for a store and session, in a proxy mode. */
public abstract class RemoteProxyBase extends RemoteModelProxy {
  private final FileStore store;
  private final ClientSession2 session;

  public RemoteProxyBase(short keyHigh, char keyMid, FileStore store, ClientSession2 session, int keyLow, ProxyMode mode) {
    super(mode, (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32);
    this.store = store;
    this.session = session;
  }
}
