package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForIterable;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps the iterable part of a for tag, which holds the expression being looped over.
 */
public class PsiQuteForIterableImpl extends ASTWrapperPsiElement implements PsiQuteForIterable {

  public PsiQuteForIterableImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitForIterable(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // A generated visitor is routed to visitForIterable. Others get the base class element visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public PsiQuteExpr getExpr() {
    // This returns the first direct child of any expression type, such as an identifier or elvis
    // expression. It throws rather than returning null when none exists.
    return findNotNullChildByClass(PsiQuteExpr.class);
  }
}
