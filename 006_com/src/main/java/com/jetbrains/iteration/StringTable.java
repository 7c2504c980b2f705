/*
 * Static String accessors, each resolving a pair of fields through ReflectionHelper from its own
 * fixed ids plus the caller's key. Every accessor repeats the same two-step read and differs only
 * in those ids. Any failure, such as a missing field or an inaccessible one, is rethrown unchecked
 * through sneakyThrow.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

// Each accessor reads a holder object from a static field and returns one of its String fields.
public class StringTable {
  public static String lookup(long key) {
    try {
      // The holder field is static, hence the null receiver; the String field is then read from
      // that holder, and both lookups share the same key.
      Object holder = ReflectionHelper.resolveField(5357837444292942122L, key).get(null);
      // A non-String value in this field fails the cast with ClassCastException, passed on
      // unchanged.
      return (String) ReflectionHelper.resolveField(5567412946246449119L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String fetch(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(-6023024828771991783L, key).get(null);
      return (String) ReflectionHelper.resolveField(-6023076273310095782L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String decode(short high, char middle, int low) {
    try {
      // Rebuilds one long key from three parts the same way as Iterators.filter: high in bits
      // 63-48, middle in 47-32, low in 31-0, so 1, 2, 3 give 0x0001000200000003.
      long key = (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32;
      Object holder = ReflectionHelper.resolveField(-4954296731862243250L, key).get(null);
      return (String) ReflectionHelper.resolveField(-4962595256168966722L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String read(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(2055276739235827701L, key).get(null);
      return (String) ReflectionHelper.resolveField(2061029592035480813L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String load(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(-876888069677604700L, key).get(null);
      return (String) ReflectionHelper.resolveField(-806891882517141189L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String obtain(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(5871813162616881676L, key).get(null);
      return (String) ReflectionHelper.resolveField(5864763560609146642L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String retrieve(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(7972367746532916691L, key).get(null);
      return (String) ReflectionHelper.resolveField(7979505666139501948L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String extract(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(4189124645344667986L, key).get(null);
      return (String) ReflectionHelper.resolveField(4196313947817588881L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String resolve(long key) {
    try {
      Object holder = ReflectionHelper.resolveField(-4056419858810497852L, key).get(null);
      return (String) ReflectionHelper.resolveField(-4059302264239516026L, key).get(holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Relies on erasure so the unchecked cast lets any Throwable escape; the return type only allows
   * callers to write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
