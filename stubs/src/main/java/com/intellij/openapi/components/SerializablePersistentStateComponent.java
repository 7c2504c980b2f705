// Stand-in for the host platform's SerializablePersistentStateComponent: holds an immutable state that is replaced as a whole.
package com.intellij.openapi.components;

import java.util.function.UnaryOperator;

public abstract class SerializablePersistentStateComponent<T> implements PersistentStateComponent<T> {
  private volatile T state;

  protected SerializablePersistentStateComponent(T state) { this.state = state; }

  @Override
  public final T getState() { return state; }

  @Override
  public void loadState(T state) { this.state = state; }

  /** Replaces the state by what the function makes of it. */
  protected final synchronized void updateState(UnaryOperator<T> updateFunction) {
    state = updateFunction.apply(state);
  }

  public void initializeComponent() { }
}
