/*
 * Represents a simple type in the Qute syntax tree, sharing type behaviour with the other type
 * nodes through the type mixin and exposing its expression child.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteSimpleType;
import com.intellij.quarkus.qute.lang.psi.PsiQuteTypeMixin;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import org.jetbrains.annotations.NotNull;

public class PsiQuteSimpleTypeImpl extends PsiQuteTypeMixin implements PsiQuteSimpleType {

  public PsiQuteSimpleTypeImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitSimpleType(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public PsiQuteExpr getExpr() {
    // Takes the first direct expression child and promises a non-null result, so a simple type
    // node is expected to always contain one.
    return findNotNullChildByClass(PsiQuteExpr.class);
  }

}
