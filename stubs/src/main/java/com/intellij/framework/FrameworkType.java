// Stand-in for the host platform's FrameworkType: a framework that can be added to a module.
package com.intellij.framework;

import javax.swing.Icon;

public abstract class FrameworkType {
  private final String id;

  protected FrameworkType(String id) { this.id = id; }

  public final String getId() { return id; }

  public abstract String getPresentableName();

  /**
   * Null here by default; the platform's FrameworkType leaves getIcon abstract.
   */
  public Icon getIcon() { return null; }
}
