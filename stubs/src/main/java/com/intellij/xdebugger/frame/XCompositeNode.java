// Stand-in for the host platform's XCompositeNode: a node of the variables tree that is filled with children.
package com.intellij.xdebugger.frame;

public interface XCompositeNode {
  void setErrorMessage(String errorMessage);
}
