// Stand-in for the host platform's ObservableProperty.
package com.intellij.openapi.observable.properties;

public interface ObservableProperty<T> {
  T get();

  /** Calls [listener] with each new value. */
  void afterChange(java.util.function.Consumer<? super T> listener);
}
