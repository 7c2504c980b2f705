package com.intellij.ide.remote.proxy2;

import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.proxy.ActionListenerSource;
import com.intellij.ide.remote.proxy.Stoppable;
import com.intellij.ide.remote.proxy.StringTable;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A remote model proxy that hands the model's operations to the model it wraps. */
public abstract class DelegatingProxy<T extends ActionListenerSource> extends ActionListenerProxy<T> {
  private final T delegate;

  protected DelegatingProxy(T delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public void scheduleTask(long cacheKey) {
    delegate.scheduleTask(cacheKey);
  }

  @Override
  public void notifyLoaded(long cacheKey) {
    delegate.notifyLoaded(cacheKey);
  }

  @Override
  public OptionsSource resolveModel(short namespace, char key, int uuid) {
    return delegate.resolveModel(namespace, key, uuid);
  }

  @Override
  public Stoppable subscribe(StringTable sym, Consumer listener, long key) {
    return delegate.subscribe(sym, listener, key);
  }

  @Override
  public Stoppable subscribePair(short namespace, char key, int uuid, StringTable sym1, StringTable sym2, Consumer listener) {
    return delegate.subscribePair(namespace, key, uuid, sym1, sym2, listener);
  }

  @Override
  public void notifyListeners(StringTable sym, Object value, long key) {
    delegate.notifyListeners(sym, value, key);
  }

  @Override
  public Object fetchValue(short namespace, char key, int uuid, StringTable sym) {
    return delegate.fetchValue(namespace, key, uuid, sym);
  }

  @Override
  public Stoppable bindMapped(StringTable destination, short namespace, char key, StringTable parentDestination, int uuid, Function mapFn) {
    return delegate.bindMapped(destination, namespace, key, parentDestination, uuid, mapFn);
  }

  @Override
  public Stoppable bindCombined(StringTable destination, StringTable parentDestination1, StringTable parentDestination2, long key, BiFunction mapFn) {
    return delegate.bindCombined(destination, parentDestination1, parentDestination2, key, mapFn);
  }
}
