// Stand-in for the host platform's PsiErrorElementImpl: a syntax error in a parsed tree, with its message.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiErrorElement;

public class PsiErrorElementImpl extends ASTWrapperPsiElement implements PsiErrorElement {
  private final String errorDescription;

  public PsiErrorElementImpl(ASTNode node, String errorDescription) {
    super(node);
    this.errorDescription = errorDescription;
  }

  @Override
  public String getErrorDescription() { return errorDescription; }

  @Override
  public String toString() { return "PsiErrorElement:" + errorDescription; }
}
