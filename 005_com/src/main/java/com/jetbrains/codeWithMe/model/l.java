package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Short-named member lookup by numeric id, as {@link ReflectionHelper}: the id table is hidden, nothing resolves. */
public final class l {
  /**
   * Private: only the static members are used, and the lookups among them always throw through
   * ReflectionHelper.
   */
  private l() {
  }

  /** Packs the arguments of a looked-up call. */
  public static Object[] a(Object... args) { return args; }

  /** Looks up a field. */
  public static Field c(long id, long key) { return ReflectionHelper.field(id, key); }

  /** The arguments of a looked-up call that takes none. */
  public static Object[] d() { return new Object[0]; }

  /** Looks up a method. */
  public static Method d(long id, long key) { return ReflectionHelper.method(id, key); }
}
