// Stand-in for the host platform's XNamedValue: a value with a name.
package com.intellij.xdebugger.frame;

public abstract class XNamedValue extends XValue {
  protected final String myName;

  protected XNamedValue(String name) { myName = name; }

  public String getName() { return myName; }
}
