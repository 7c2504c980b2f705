// Stand-in for the host platform's ASTNode: a node of a syntax tree.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  default String getText() { return ""; }

  default PsiElement getPsi() { return null; }

  default ASTNode getTreeParent() { return null; }

  default ASTNode getFirstChildNode() { return null; }

  default ASTNode getLastChildNode() { return null; }

  default ASTNode getTreeNext() { return null; }

  default ASTNode getTreePrev() { return null; }

  /**
   * 0 unless overridden; the platform gives the node's offset in its file.
   */
  default int getStartOffset() { return 0; }

  default int getTextLength() { return getText().length(); }

  default com.intellij.openapi.util.TextRange getTextRange() { return com.intellij.openapi.util.TextRange.from(getStartOffset(), getTextLength()); }

  /** The direct children, of the given types when a filter is given. */
  default ASTNode[] getChildren(com.intellij.psi.tree.TokenSet filter) {
    java.util.List<ASTNode> result = new java.util.ArrayList<>();
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (filter == null || filter.contains(child.getElementType())) result.add(child);
    }
    return result.toArray(new ASTNode[0]);
  }

  default ASTNode findChildByType(IElementType type) {
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getElementType() == type) return child;
    }
    return null;
  }
}
