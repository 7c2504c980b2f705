// Stand-in for the host platform's XmlSerializerUtil.
package com.intellij.util.xmlb;

public class XmlSerializerUtil {
  /** Copies every field of the bean (its state) from one instance to another of the same class. */
  public static <T> void copyBean(T from, T to) {
    // Copies all non-static fields; the platform copies only serialized properties.
    for (Class<?> type = from.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      for (java.lang.reflect.Field field : type.getDeclaredFields()) {
        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
        try {
          field.setAccessible(true);
          field.set(to, field.get(from));
        }
        catch (IllegalAccessException e) {
          throw new IllegalStateException("cannot copy " + field, e);
        }
      }
    }
  }
}
