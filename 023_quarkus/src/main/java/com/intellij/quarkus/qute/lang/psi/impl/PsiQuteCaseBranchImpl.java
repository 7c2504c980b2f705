package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteCaseBranch;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;

/**
 * A branch, not a tag or expression, so it extends ASTWrapperPsiElement directly.
 */
public class PsiQuteCaseBranchImpl extends ASTWrapperPsiElement implements PsiQuteCaseBranch {

  public PsiQuteCaseBranchImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Double dispatch: calls the visitor method for case branches.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitCaseBranch(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get the specific callback; any other visitor takes the generic PsiElement
    // path.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
