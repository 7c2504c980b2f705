package com.intellij.ide.remote.proxy;

import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.model.core.Signal;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A remote model: typed properties ({@link StringTable} keys) with values and listeners, bound to a model source. As a
 * {@link ModelNode} it answers signals (which are such keys) through the same operations.
 */
public interface ContentBuilder extends ModelNode {
  OptionsSource resolveModel(short namespace, char key, int uuid);

  Stoppable subscribe(StringTable sym, Consumer listener, long key);

  Stoppable subscribePair(short namespace, char key, int uuid, StringTable sym1, StringTable sym2, Consumer listener);

  void notifyListeners(StringTable sym, Object value, long key);

  Object fetchValue(short namespace, char key, int uuid, StringTable sym);

  Stoppable bindMapped(StringTable destination, short namespace, char key, StringTable parentDestination, int uuid, Function mapFn);

  Stoppable bindCombined(StringTable destination, StringTable parentDestination1, StringTable parentDestination2, long key, BiFunction mapFn);

  @Override
  default OptionsSource queryState(short offset, char length, int token) {
    return resolveModel(offset, length, token);
  }

  @Override
  default void sendMessage(Signal event, Object payload, long observerId) {
    notifyListeners(event, payload, observerId);
  }

  @Override
  default Object callObject(short name, char entry, int index, Signal gid) {
    return fetchValue(name, entry, index, gid);
  }

  @Override
  default Stoppable transformWith(Signal startId, short name, char entry, Signal endId, int index, Function handler) {
    return bindMapped(startId, name, entry, endId, index, handler);
  }

  @Override
  default Stoppable reduceWith(Signal event, Signal target, Signal group, long id, BiFunction reducer) {
    return bindCombined(event, target, group, id, reducer);
  }

  @Override
  default Stoppable subscribe(Signal event, Consumer observer, long id) {
    return subscribe((StringTable) event, observer, id);
  }

  @Override
  default Stoppable subscribeTo(short contextId, char size, int eventPort, Signal startId, Signal endId, Consumer observer) {
    return subscribePair(contextId, size, eventPort, startId, endId, observer);
  }
}
