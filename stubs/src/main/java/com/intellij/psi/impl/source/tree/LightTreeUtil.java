// Stand-in for the host platform's LightTreeUtil: the text of a light tree node.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.LighterAST;
import com.intellij.lang.LighterASTNode;
import com.intellij.lang.LighterASTTokenNode;
import com.intellij.psi.tree.TokenSet;

public final class LightTreeUtil {
  private LightTreeUtil() { }

  /** The text of the node's tokens, without those of the skipped types (none skipped when null). */
  public static String toFilteredString(LighterAST tree, LighterASTNode node, TokenSet skipTypes) {
    StringBuilder text = new StringBuilder();
    append(tree, node, skipTypes, text);
    return text.toString();
  }

  private static void append(LighterAST tree, LighterASTNode node, TokenSet skipTypes, StringBuilder text) {
    if (skipTypes != null && skipTypes.contains(node.getTokenType())) return;
    if (node instanceof LighterASTTokenNode token) {
      text.append(token.getText());
      return;
    }
    for (LighterASTNode child : tree.getChildren(node)) append(tree, child, skipTypes, text);
  }
}
