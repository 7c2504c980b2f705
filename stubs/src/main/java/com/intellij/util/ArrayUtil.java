// Stand-in for the host platform's ArrayUtil.
package com.intellij.util;

public class ArrayUtil {
  public static <T> T[] mergeArrays(T[] a1, T[] a2) {
    T[] result = java.util.Arrays.copyOf(a1, a1.length + a2.length);
    System.arraycopy(a2, 0, result, a1.length, a2.length);
    return result;
  }

  @SafeVarargs
  public static <T> boolean contains(T element, T... array) {
    for (T t : array) if (java.util.Objects.equals(t, element)) return true;
    return false;
  }

  public static Object[] toObjectArray(java.util.Collection<?> collection) { return collection.toArray(); }

  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

  public static String[] toStringArray(java.util.Collection<String> collection) {
    return collection == null ? EMPTY_STRING_ARRAY : collection.toArray(EMPTY_STRING_ARRAY);
  }
}
