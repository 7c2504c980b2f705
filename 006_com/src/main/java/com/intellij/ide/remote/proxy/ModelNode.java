package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.model.core.Signal;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A node of the remote model tree, addressed by signals: its state, messages, calls and subscriptions, and a range of
 * updates (started and finished). The remote model proxies implement it; a {@link ContentBuilder} answers it through
 * its own typed keys.
 */
public interface ModelNode {
  OptionsSource queryState(short offset, char length, int token);

  void sendMessage(Signal event, Object payload, long observerId);

  Object callObject(short name, char entry, int index, Signal gid);

  Stoppable transformWith(Signal startId, short name, char entry, Signal endId, int index, Function handler);

  Stoppable reduceWith(Signal event, Signal target, Signal group, long id, BiFunction reducer);

  Stoppable subscribe(Signal event, Consumer observer, long id);

  Stoppable subscribeTo(short contextId, char size, int eventPort, Signal startId, Signal endId, Consumer observer);

  default void startRange(long key) {
  }

  default void finishRange(long key) {
  }
}
