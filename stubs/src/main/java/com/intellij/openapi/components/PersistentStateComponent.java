// Stand-in for the host platform's PersistentStateComponent.
package com.intellij.openapi.components;

/**
 * The platform's interface also has noStateLoaded and initializeComponent, which this one lacks.
 */
public interface PersistentStateComponent<T> {
  T getState();

  void loadState(@org.jetbrains.annotations.NotNull T state);
}
