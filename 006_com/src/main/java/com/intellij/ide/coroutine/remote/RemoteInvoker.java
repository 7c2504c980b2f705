package com.intellij.ide.coroutine.remote;

import java.util.concurrent.CompletableFuture;
import com.intellij.ide.placeholder.TextProvider;
import com.jetbrains.iteration.ConfigEntry;

/**
 * A remote session of the account service: requests, channels, listeners and replies.
 * Implementations name some operations differently; an operation an implementation lacks does nothing or is unsupported.
 */
public interface RemoteInvoker {
  /**
   * The key comes split into short, char and int; an invoker without this request throws
   * UnsupportedOperationException.
   */
  default CompletableFuture requestAsync(short keyHigh, char keyMid, int keyLow) {
    throw new UnsupportedOperationException();
  }

  /**
   * Registrations and notifications default to no-ops, so calling them on an invoker that lacks
   * them is silent.
   */
  default void attach(long key, ConfigEntry entry) {
  }

  default void notifyStatus(boolean flag, long number, String text) {
  }

  default void detach(long key) {
  }

  default ResourceStrings fetchHandle(long key) {
    throw new UnsupportedOperationException();
  }

  default TextProvider openChannel(long key) {
    throw new UnsupportedOperationException();
  }

  default void subscribe(long key, Listener listener) {
  }

  default void unsubscribe(long key, Listener listener) {
  }

  default void deliver(short flag, char mask, Callback callback, int length) {
  }

  default void cancelReply(long key, Callback callback) {
  }
}
