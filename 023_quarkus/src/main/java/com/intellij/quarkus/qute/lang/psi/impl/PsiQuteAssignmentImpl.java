package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.quarkus.qute.lang.psi.PsiQuteAssignment;
import com.intellij.quarkus.qute.lang.psi.PsiQuteExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Not an expression itself, so it extends ASTWrapperPsiElement directly.
 */
public class PsiQuteAssignmentImpl extends ASTWrapperPsiElement implements PsiQuteAssignment {

  public PsiQuteAssignmentImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Double dispatch: calls the visitor method for assignments.
   */
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitAssignment(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get the specific callback; any other visitor takes the generic PsiElement
    // path.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  /**
   * Collects direct child expressions only, in source order; expressions nested deeper inside a
   * child are not included.
   */
  @Override
  @NotNull
  public List<PsiQuteExpr> getExprList() {
    // An assignment with no expression children yields an empty list, never null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PsiQuteExpr.class);
  }
}
