// Stand-in for the host platform's LighterASTTokenNode: a token of a light syntax tree.
package com.intellij.lang;

public interface LighterASTTokenNode extends LighterASTNode {
  CharSequence getText();
}
