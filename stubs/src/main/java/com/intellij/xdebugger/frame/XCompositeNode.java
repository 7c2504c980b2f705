// Stand-in for the host platform's XCompositeNode: a node of the variables tree that is filled with children.
package com.intellij.xdebugger.frame;

/**
 * addChildren does nothing here unless overridden; the platform's has no default body.
 */
public interface XCompositeNode {
  void setErrorMessage(String errorMessage);

  /** Whether the node is no longer shown, so its children are not wanted. */
  default boolean isObsolete() { return false; }

  /** Adds children; [last] says no more will come. */
  default void addChildren(XValueChildrenList children, boolean last) { }

  /** Tells that [remaining] more children could be shown; [addNextChildren] asks for them. */
  default void tooManyChildren(int remaining, Runnable addNextChildren) { }
}
