// Stand-in for the host platform's ASTWrapperPsiElement: a PSI element over a syntax tree node.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;

public class ASTWrapperPsiElement extends UserDataHolderBase implements PsiElement {
  private final ASTNode node;

  public ASTWrapperPsiElement(ASTNode node) { this.node = node; }

  @Override
  public ASTNode getNode() { return node; }

  @Override
  public String getText() { return node.getText(); }

  @Override
  public String toString() { return getClass().getSimpleName() + "(" + node.getElementType() + ")"; }
}
