// Stand-in for the host platform's GenericValue: a typed value with its text form.
package com.intellij.util.xml;

public interface GenericValue<T> {
  T getValue();

  default String getStringValue() {
    T value = getValue();
    return value == null ? null : value.toString();
  }
}
