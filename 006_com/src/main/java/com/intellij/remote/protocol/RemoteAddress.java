package com.intellij.remote.protocol;

import java.net.InetSocketAddress;

/** The address of a transport's peer or of its own socket. */
public interface RemoteAddress {
  /**
   * Every query takes the key whole, as a single long.
   */
  InetSocketAddress getSocketAddress(long key);

  String getHost(long key);

  boolean isReachable(long key);
}
