package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteTernaryExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * A ternary expression node. As a PsiQuteExprImpl, it is also seen by code that handles Qute
 * expressions in general.
 */
public class PsiQuteTernaryExprImpl extends PsiQuteExprImpl implements PsiQuteTernaryExpr {

  public PsiQuteTernaryExprImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitTernaryExpr(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get visitTernaryExpr; any other visitor gets the platform's generic element
    // visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
