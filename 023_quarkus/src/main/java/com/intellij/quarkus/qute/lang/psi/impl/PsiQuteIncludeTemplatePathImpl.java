/*
 * Represents the template path inside an include tag, taking its node behaviour from the
 * template-path mixin and adding visitor dispatch.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIncludeTemplatePath;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIncludeTemplatePathMixin;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import org.jetbrains.annotations.NotNull;

public class PsiQuteIncludeTemplatePathImpl extends PsiQuteIncludeTemplatePathMixin implements PsiQuteIncludeTemplatePath {

  public PsiQuteIncludeTemplatePathImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitIncludeTemplatePath(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get visitIncludeTemplatePath; any other visitor falls through to the accept
    // inherited from the mixin.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

}
