// Stand-in for the host platform's ArrayUtilRt.
package com.intellij.util;

public class ArrayUtilRt {
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

  public static String[] toStringArray(java.util.Collection<String> collection) { return collection.toArray(EMPTY_STRING_ARRAY); }

  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
