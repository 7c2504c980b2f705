// Stand-in for the Kotlin plug-in's KtConstantExpression.
package org.jetbrains.kotlin.psi;

public interface KtConstantExpression extends KtExpression {

  /** The kind of constant: null, boolean, integer, float or character. */
  default com.intellij.psi.tree.IElementType getElementType() {
    com.intellij.lang.ASTNode node = getNode();
    return node == null ? null : node.getElementType();
  }
}
