/*
 * Defines the node for a property placeholder. It may hold an expression and a property reference,
 * each optional. Each is looked up as the first direct child of its type.
 */
package com.intellij.micronaut.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELPropertyPlaceholderExpression;
import com.intellij.micronaut.el.psi.MnELPropertyReference;
import com.intellij.micronaut.el.psi.MnELVisitor;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MnELPropertyPlaceholderExpressionImpl extends MnELExpressionImpl implements MnELPropertyPlaceholderExpression {
  public MnELPropertyPlaceholderExpressionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull MnELVisitor visitor) {
    visitor.visitELPropertyPlaceholderExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // Non-Micronaut visitors are passed to the inherited accept.
    if (visitor instanceof MnELVisitor) accept((MnELVisitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  public MnELExpression getELExpression_2() {
    // Returns the first direct expression child, or null when the placeholder has none.
    return findChildByClass(MnELExpression.class);
  }

  @Nullable
  public MnELPropertyReference getELPropertyReference() {
    // Returns the first direct property reference child, or null when absent; both getters scan
    // the same direct children, each filtering by its own type.
    return findChildByClass(MnELPropertyReference.class);
  }

}
