package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import com.intellij.quarkus.qute.lang.references.QuteParameterUsageReference;
import org.jetbrains.annotations.NotNull;

/**
 * Identifier expression. It is the one expression node here that supplies references.
 */
public class PsiQuteIdentifierExprImpl extends PsiQuteExprImpl implements PsiQuteIdentifierExpr {

  public PsiQuteIdentifierExprImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitIdentifierExpr(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Any visitor not of the generated type goes up through PsiQuteExprImpl to the generic element
    // visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  /** An identifier may name a template parameter. */
  @Override
  public PsiReference @NotNull [] getReferences() {
    // A new single-element array is built on every call and nothing is cached. The reference is
    // always created; whether it resolves is left to the reference itself.
    return new PsiReference[]{new QuteParameterUsageReference(this)};
  }
}
