// Stand-in for the host platform's FrameworkGroup: a group of frameworks in the framework list.
package com.intellij.framework;

public abstract class FrameworkGroup {
  private final String id;

  protected FrameworkGroup(String id) { this.id = id; }

  public final String getId() { return id; }

  public abstract String getPresentableName();
}
