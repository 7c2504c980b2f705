package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteBooleanExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * An expression, so it extends the shared expression base class.
 */
public class PsiQuteBooleanExprImpl extends PsiQuteExprImpl implements PsiQuteBooleanExpr {

  public PsiQuteBooleanExprImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Double dispatch: calls the visitor method for boolean expressions.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitBooleanExpr(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get the specific callback; others fall back to the base class's generic
    // handling.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
