package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForBranch;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps a for branch. The branch is expected to contain exactly one for tag.
 */
public class PsiQuteForBranchImpl extends ASTWrapperPsiElement implements PsiQuteForBranch {

  public PsiQuteForBranchImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitForBranch(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // A generated visitor is routed to visitForBranch. Others get the base class element visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public PsiQuteForTag getForTag() {
    // This throws instead of returning null when no for tag child exists, which keeps the NotNull
    // contract.
    return findNotNullChildByClass(PsiQuteForTag.class);
  }
}
