// Stand-in for the host platform's SimplePersistentStateComponent: holds a mutable BaseState.
package com.intellij.openapi.components;

public abstract class SimplePersistentStateComponent<T extends BaseState> implements PersistentStateComponent<T> {
  private T state;

  protected SimplePersistentStateComponent(T state) { this.state = state; }

  @Override
  public final T getState() { return state; }

  @Override
  public void loadState(T state) { this.state = state; }

  public void initializeComponent() { }
}
