package com.intellij.micronaut.el.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the syntax tree elements of Micronaut EL expressions.
 */
public class MnELExpressionImpl extends ASTWrapperPsiElement implements MnELExpression {
  public MnELExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Calls only the generic visitELExpression, not a kind-specific visit method.
   */
  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELExpression(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Other visitors take the platform path, so visitors not written for this language still visit
    // these elements.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }
}
