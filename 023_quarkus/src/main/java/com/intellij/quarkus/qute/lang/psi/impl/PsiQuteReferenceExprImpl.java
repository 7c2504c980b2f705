/*
 * Represents a reference expression in the Qute syntax tree as an expression together with a list
 * of qualifiers, both found among its direct children. It extends the common expression
 * implementation, and accept routes Qute visitors to visitReferenceExpr.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.quarkus.qute.lang.psi.PsiQuteExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteQualifier;
import com.intellij.quarkus.qute.lang.psi.PsiQuteReferenceExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PsiQuteReferenceExprImpl extends PsiQuteExprImpl implements PsiQuteReferenceExpr {

  public PsiQuteReferenceExprImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitReferenceExpr(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public PsiQuteExpr getExpr() {
    // Returns the first direct expression child; the non-null contract relies on the parser always
    // placing one there.
    return findNotNullChildByClass(PsiQuteExpr.class);
  }

  @Override
  @NotNull
  public List<PsiQuteQualifier> getQualifierList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PsiQuteQualifier.class);
  }

}
