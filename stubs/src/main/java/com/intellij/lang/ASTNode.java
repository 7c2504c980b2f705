// Stand-in for the host platform's ASTNode: a node of a syntax tree.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  default String getText() { return ""; }

  default PsiElement getPsi() { return null; }
}
