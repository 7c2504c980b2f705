/*
 * Represents a type declaration in the Qute syntax tree as a plain node wrapper that may hold a
 * generic type, a simple type, or neither, each looked up among its direct children. accept routes
 * Qute visitors to visitTypeDeclaration.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteGenericType;
import com.intellij.quarkus.qute.lang.psi.PsiQuteSimpleType;
import com.intellij.quarkus.qute.lang.psi.PsiQuteTypeDeclaration;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiQuteTypeDeclarationImpl extends ASTWrapperPsiElement implements PsiQuteTypeDeclaration {

  public PsiQuteTypeDeclarationImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitTypeDeclaration(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @Nullable
  public PsiQuteGenericType getGenericType() {
    // Each getter searches on its own and returns null when its kind is missing, so a caller
    // needing the declared type has to check both.
    return findChildByClass(PsiQuteGenericType.class);
  }

  @Override
  @Nullable
  public PsiQuteSimpleType getSimpleType() {
    return findChildByClass(PsiQuteSimpleType.class);
  }

}
