/*
 * Represents a qualifier in the Qute syntax tree, adding visitor dispatch and access to its
 * identifier token on top of the inherited mixin behaviour.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteQualifier;
import com.intellij.quarkus.qute.lang.psi.PsiQuteQualifierMixin;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypesGenerated;

import org.jetbrains.annotations.NotNull;

public class PsiQuteQualifierImpl extends PsiQuteQualifierMixin implements PsiQuteQualifier {

  public PsiQuteQualifierImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitQualifier(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public PsiElement getIdentifier() {
    // Looks up the first direct child with the IDENTIFIER element type; the non-null contract
    // assumes every qualifier node the parser builds contains that token.
    return findNotNullChildByType(QuteElementTypesGenerated.IDENTIFIER);
  }

}
