// Stand-in for the host platform's ObservableMutableProperty.
package com.intellij.openapi.observable.properties;

public interface ObservableMutableProperty<T> extends ObservableProperty<T> {
  void set(T value);
}
