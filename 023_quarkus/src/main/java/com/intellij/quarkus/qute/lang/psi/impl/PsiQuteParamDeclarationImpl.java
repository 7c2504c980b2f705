/*
 * Represents a parameter declaration in the Qute syntax tree as a plain node wrapper with no
 * shared tag or expression base. Its two parts, an identifier expression and an assignment, are
 * each looked up among direct children and may be absent, and accept routes Qute visitors to
 * visitParamDeclaration.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteAssignment;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteParamDeclaration;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiQuteParamDeclarationImpl extends ASTWrapperPsiElement implements PsiQuteParamDeclaration {

  public PsiQuteParamDeclarationImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitParamDeclaration(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @Nullable
  public PsiQuteAssignment getAssignment() {
    // Only the first assignment child is returned and any further ones are ignored; null means the
    // declaration has none.
    return findChildByClass(PsiQuteAssignment.class);
  }

  @Override
  @Nullable
  public PsiQuteIdentifierExpr getIdentifierExpr() {
    return findChildByClass(PsiQuteIdentifierExpr.class);
  }

}
