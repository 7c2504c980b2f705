/*
 * Callbacks keyed by a long: a cache check, an eviction and a nullable lookup.
 */
package com.intellij.ide.remote.proxy;

import org.jetbrains.annotations.Nullable;

public interface LongListener<T> {
    boolean isCached(long cacheKey);
    void evict(long cacheKey);

    @Nullable
    Object findEntry(long cacheKey);
}
