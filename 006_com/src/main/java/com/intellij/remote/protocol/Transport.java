package com.intellij.remote.protocol;

/** A datagram transport: registers outgoing messages and receives incoming ones. Keys come split or whole. */
public interface Transport {
  void register(short keyHigh, char keyMiddle, int keyLow, Message msg);

  /**
   * Throws TimeoutException when the socket fails while waiting and AuthException when the read
   * fails.
   */
  Message lookup(short keyHigh, char keyMiddle, int keyLow) throws TimeoutException, AuthException;

  void close(long key);

  void awaitReady(long key);

  RemoteAddress resolveAddress(long key);
}
