// Stand-in for the host platform's XValueGroup: a named group of values in the variables tree.
package com.intellij.xdebugger.frame;

public abstract class XValueGroup extends XValueContainer {
  private final String name;

  protected XValueGroup(String name) { this.name = name; }

  public String getName() { return name; }

  public javax.swing.Icon getIcon() { return null; }

  public boolean isAutoExpand() { return false; }

  public boolean isRestoreExpansion() { return false; }

  public String getSeparator() { return "="; }

  public String getComment() { return null; }
}
