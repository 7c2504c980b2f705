package com.intellij.javaee.model.resources;

import com.intellij.util.xml.GenericValue;

/** A plain value as a GenericValue. */
final class GenericValueImpl<T> implements GenericValue<T> {
  /**
   * One instance is shared by every null value. It holds only null, so it fits any T.
   */
  private static final GenericValueImpl<?> NULL = new GenericValueImpl<>(null);
  private final T myValue;

  private GenericValueImpl(T value) {
    myValue = value;
  }

  @SuppressWarnings("unchecked")
  static <T> GenericValue<T> nullInstance() {
    // The unchecked cast holds because NULL never returns anything but null.
    return (GenericValue<T>)NULL;
  }

  static <T> GenericValue<T> getInstance(T value) {
    // Null values share NULL, and any other value gets a new wrapper.
    return value == null ? nullInstance() : new GenericValueImpl<>(value);
  }

  @Override
  public T getValue() {
    return myValue;
  }
}
