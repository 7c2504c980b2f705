package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForParameter;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps the loop variable part of a for tag. The loop variable is held as an identifier
 * expression.
 */
public class PsiQuteForParameterImpl extends ASTWrapperPsiElement implements PsiQuteForParameter {

  public PsiQuteForParameterImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitForParameter(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // A generated visitor is routed to visitForParameter. Others get the base class element visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public PsiQuteIdentifierExpr getIdentifierExpr() {
    // This returns the first direct identifier child and throws instead of returning null when it
    // is absent. That identifier also carries the parameter reference from
    // PsiQuteIdentifierExprImpl.
    return findNotNullChildByClass(PsiQuteIdentifierExpr.class);
  }
}
