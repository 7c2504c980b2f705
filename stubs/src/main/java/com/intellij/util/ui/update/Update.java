// Stand-in for the host platform's Update: a named piece of work that an update queue runs once.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object identity;

  protected Update(Object identity) { this.identity = identity; }

  public Object getIdentity() { return identity; }
}
