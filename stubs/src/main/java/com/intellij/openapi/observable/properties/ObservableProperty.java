// Stand-in for the host platform's ObservableProperty.
package com.intellij.openapi.observable.properties;

public interface ObservableProperty<T> {
}
