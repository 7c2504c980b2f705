package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import com.intellij.quarkus.qute.lang.psi.PsiQuteWithSection;
import org.jetbrains.annotations.NotNull;

/**
 * A whole with section, grouping its tags and branches. It is a plain AST wrapper, not a tag
 * itself.
 */
public class PsiQuteWithSectionImpl extends ASTWrapperPsiElement implements PsiQuteWithSection {

  public PsiQuteWithSectionImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitWithSection(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Qute visitors get visitWithSection; any other visitor gets the platform's generic element
    // visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }
}
