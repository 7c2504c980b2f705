package com.intellij.ide.remote.proxy;

import java.util.HashMap;
import java.util.Map;

/** A cache of entries by long key for a target; a subclass decides what eviction does. */
public abstract class LongListenerBase<T> implements LongListener<T> {
  protected final Map<Long, Object> entries = new HashMap<>();
  private final Object target;
  private final boolean updatePresentation;

  protected LongListenerBase(Object target, boolean updatePresentation) {
    this.target = target;
    this.updatePresentation = updatePresentation;
  }

  @Override
  public boolean isCached(long cacheKey) {
    return entries.containsKey(cacheKey);
  }

  @Override
  public Object findEntry(long cacheKey) {
    return entries.get(cacheKey);
  }

  @Override
  public abstract void evict(long cacheKey);
}
