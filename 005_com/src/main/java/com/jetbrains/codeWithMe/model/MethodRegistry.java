package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Looks up methods by a numeric id, as {@link ReflectionHelper} does: the id table is hidden, nothing resolves. */
public final class MethodRegistry extends ReflectionHelper {
  /**
   * Private: the class only carries the static lookups it inherits.
   */
  private MethodRegistry() {
  }

  /**
   * Same as method(id, key), so it always throws.
   */
  public static Method resolve(long id, long key) { return method(id, key); }
}
