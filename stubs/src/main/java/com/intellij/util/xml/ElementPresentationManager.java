// Stand-in for the host platform's ElementPresentationManager: finds DOM elements by the value of their @NameValue getter.
package com.intellij.util.xml;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Objects;

public final class ElementPresentationManager {
  private ElementPresentationManager() { }

  public static <T> T findByName(Collection<T> collection, String name) {
    for (T element : collection) {
      if (element != null && Objects.equals(getElementName(element), name)) return element;
    }
    return null;
  }

  /** The text of the element's @NameValue getter, or null when it has none. */
  public static String getElementName(Object element) {
    for (Class<?> type : element.getClass().getInterfaces()) {
      for (Method method : type.getMethods()) {
        if (method.isAnnotationPresent(NameValue.class) && method.getParameterCount() == 0) {
          try {
            Object value = method.invoke(element);
            return value instanceof GenericValue<?> generic ? generic.getStringValue() : value == null ? null : value.toString();
          }
          catch (ReflectiveOperationException e) {
            return null;
          }
        }
      }
    }
    return null;
  }
}
