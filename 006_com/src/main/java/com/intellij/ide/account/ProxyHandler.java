package com.intellij.ide.account;

/** Handles the calls of a reflective accessor. */
public class ProxyHandler {
  private final ReflectiveAccessor accessor;

  /**
   * The accessor is kept as given and never replaced.
   */
  public ProxyHandler(ReflectiveAccessor accessor) {
    this.accessor = accessor;
  }
}
