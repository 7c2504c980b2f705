// Stand-in for the host platform's CachedValuesManager: values cached in a holder's user data, computed again when a
// modification tracker they depend on has changed.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CachedValuesManager {
  /**
   * One shared instance here, whatever the project; the platform keeps a manager per project.
   */
  private static final CachedValuesManager INSTANCE = new CachedValuesManager() { };
  private static final Map<Class<?>, Key<Cached<?>>> KEYS = new ConcurrentHashMap<>();

  public static CachedValuesManager getManager(Project project) { return INSTANCE; }

  private record Cached<T>(T value, Object[] dependencies, long[] stamps) {
    boolean upToDate() { return Arrays.equals(stamps, stampsOf(dependencies)); }
  }

  private static long[] stampsOf(Object[] dependencies) {
    long[] stamps = new long[dependencies.length];
    for (int i = 0; i < dependencies.length; i++) {
      // Anything but a tracker stamps 0, so it never makes a value stale here; the platform also
      // tracks elements and files.
      stamps[i] = dependencies[i] instanceof ModificationTracker tracker ? tracker.getModificationCount() : 0;
    }
    return stamps;
  }

  /** The value that this provider (one per call site) computed for this holder, computed again when out of date. */
  @SuppressWarnings("unchecked")
  public <T> T getCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) {
    Key<Cached<?>> key = KEYS.computeIfAbsent(provider.getClass(), c -> Key.create("cached value of " + c.getName()));
    Cached<?> cached = holder.getUserData(key);
    if (cached != null && cached.upToDate()) return (T)cached.value();
    CachedValueProvider.Result<T> result = provider.compute();
    if (result == null) return null;
    Object[] dependencies = result.getDependencyItems();
    holder.putUserData(key, new Cached<>(result.getValue(), dependencies, stampsOf(dependencies)));
    return result.getValue();
  }

  /** The value cached in the holder under this key, computed again when out of date. */
  @SuppressWarnings("unchecked")
  public <T> T getCachedValue(UserDataHolder holder, Key<CachedValue<T>> key, CachedValueProvider<T> provider, boolean trackValue) {
    Key<Cached<?>> cacheKey = (Key<Cached<?>>)(Key<?>)key;
    Cached<?> cached = holder.getUserData(cacheKey);
    if (cached != null && cached.upToDate()) return (T)cached.value();
    CachedValueProvider.Result<T> result = provider.compute();
    if (result == null) return null;
    Object[] dependencies = result.getDependencyItems();
    holder.putUserData(cacheKey, new Cached<>(result.getValue(), dependencies, stampsOf(dependencies)));
    return result.getValue();
  }

  /** A value that the provider computes on first use and again whenever its dependencies changed. */
  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue) {
    return new CachedValue<>() {
      private Cached<T> cached;

      @Override
      public synchronized T getValue() {
        if (cached != null && cached.upToDate()) return cached.value();
        CachedValueProvider.Result<T> result = provider.compute();
        if (result == null) return null;
        Object[] dependencies = result.getDependencyItems();
        cached = new Cached<>(result.getValue(), dependencies, stampsOf(dependencies));
        return result.getValue();
      }
    };
  }

  public static <T> T getCachedValue(com.intellij.psi.PsiElement element, CachedValueProvider<T> provider) {
    return INSTANCE.getCachedValue((UserDataHolder)element, provider);
  }

  /** The value cached on the element under the key, computed by the provider when missing or out of date. */
  public static <T> T getCachedValue(com.intellij.psi.PsiElement element, Key<CachedValue<T>> key, CachedValueProvider<T> provider) {
    return INSTANCE.getCachedValue(element, key, provider, false);
  }
}
