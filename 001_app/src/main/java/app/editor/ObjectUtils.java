package app.editor;

import java.util.Arrays;

/** Value comparisons and boolean boxing for the option items and their fields. */
final class ObjectUtils {
  private ObjectUtils() {
  }

  /** Equality that also compares arrays element by element. */
  static boolean areEqual(Object a, Object b) {
    // Object arrays are compared deeply, so nested arrays with equal elements match. Primitive
    // arrays fall through to equals, which compares identity.
    if (a instanceof Object[] && b instanceof Object[]) {
      return Arrays.deepEquals((Object[]) a, (Object[]) b);
    }
    return a == null ? b == null : a.equals(b);
  }

  static boolean differs(Object a, Object b) {
    return !areEqual(a, b);
  }

  /**
   * Returns the shared Boolean instances, never a new object.
   */
  static Boolean box(boolean b) {
    return b ? Boolean.TRUE : Boolean.FALSE;
  }

  static Boolean fromBoolean(boolean b) {
    return box(b);
  }

  /** True only for Boolean.TRUE. */
  static boolean toBoolean(Object o) {
    // A null or a non-Boolean value reads as false.
    return Boolean.TRUE.equals(o);
  }
}
