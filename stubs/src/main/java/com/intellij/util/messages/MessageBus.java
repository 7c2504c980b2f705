// Stand-in for the host platform's MessageBus.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBus {
  MessageBusConnection connect();

  MessageBusConnection connect(Disposable parentDisposable);

  MessageBusConnection connect(kotlinx.coroutines.CoroutineScope coroutineScope);

  <L> L syncPublisher(Topic<L> topic);

  default boolean isDisposed() { return false; }
  /** A connection that lives as long as the bus. */
  default MessageBusConnection simpleConnect() { return connect(); }
}
