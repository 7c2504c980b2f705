/*
 * Keeps, for each CacheKey, the clock reading taken when the key was last recorded, and answers
 * whether it was recorded and how long ago. Every map access and clock read goes through methods
 * and fields that ReflectionHelper resolves from numeric identifiers and that are then invoked
 * reflectively. For a key that was never put, contains gives false and remainingTime gives -1.
 * Errors raised inside the invoked calls are unwrapped and rethrown as they are.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class ExpiringCache {
  /**
   * Holds one reading per key, and a later put for the same key overwrites the earlier reading.
   */
  private final Map<CacheKey, Long> entries;

  ExpiringCache() {
    try {
      long resolverKey = 53600013333004L;
      Object[] mapArgs = ReflectionHelper.args(new HashMap<>());
      Method mapMethod = ReflectionHelper.resolveMethod(3705794374423756049L, resolverKey);
      Map<CacheKey, Long> map;
      try {
        // The field keeps whatever the resolved static call returns for a fresh HashMap, which
        // need not be that HashMap itself.
        map = (Map<CacheKey, Long>) mapMethod.invoke(null, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      entries = map;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Records the current time for the key.
  public void put(CacheKey key, long timeout) {
    try {
      // In every method here, timeout is passed only as the second argument to the resolve calls,
      // and no time is compared against it.
      Object map = ReflectionHelper.resolveField(-6315668365704797784L, timeout).get(this);
      Object[] timeArgs = ReflectionHelper.noArgs();
      Method timeMethod = ReflectionHelper.resolveMethod(-6063737921772875361L, timeout);
      long now;
      try {
        now = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] putArgs = ReflectionHelper.args(key, Long.valueOf(now));
      Method putMethod = ReflectionHelper.resolveMethod(-6065893030700751913L, timeout);
      try {
        putMethod.invoke(map, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean contains(long timeout, CacheKey key) {
    try {
      Object map = ReflectionHelper.resolveField(8661668930742104518L, timeout).get(this);
      Object[] lookupArgs = ReflectionHelper.args(key);
      Method lookupMethod = ReflectionHelper.resolveMethod(8916778663436443237L, timeout);
      try {
        // Reports presence only. Stored values are never null, and no method here removes entries,
        // so the age of an entry does not matter.
        return lookupMethod.invoke(map, lookupArgs) != null;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Time elapsed since the key was recorded, in the given unit; -1 if it is absent.
  public long remainingTime(long timeout, CacheKey key, TimeUnit amount) {
    try {
      Object map = ReflectionHelper.resolveField(-7610678023152312429L, timeout).get(this);
      Object[] lookupArgs = ReflectionHelper.args(key);
      Method lookupMethod = ReflectionHelper.resolveMethod(-7646209809979876209L, timeout);
      Object stored;
      try {
        stored = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Long duration = (Long) stored;

      if (duration == null) {
        return -1L;
      }

      Object[] timeArgs = ReflectionHelper.noArgs();
      Method timeMethod = ReflectionHelper.resolveMethod(-7646536294613012572L, timeout);
      long now;
      try {
        now = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The difference is handed over as nanoseconds. For example, a stored 1000 and a current
      // 4000 pass 3000 nanoseconds to the conversion on amount.
      Object[] convertArgs = ReflectionHelper.args(now - duration.longValue(), TimeUnit.NANOSECONDS);
      Method convertMethod = ReflectionHelper.resolveMethod(-7610752157610058351L, timeout);
      try {
        return (Long) convertMethod.invoke(amount, convertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call sites and erased at run time, so the cast has
    // no effect and the original throwable propagates untouched. The return type only lets callers
    // write throw rethrow(t).
    throw (T) thrown;
  }
}
