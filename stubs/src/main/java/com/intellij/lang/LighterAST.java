// Stand-in for the host platform's LighterAST: a light syntax tree, walked from its root through each node's children.
package com.intellij.lang;

import java.util.List;

public abstract class LighterAST {
  public abstract LighterASTNode getRoot();

  public abstract List<LighterASTNode> getChildren(LighterASTNode parent);
}
