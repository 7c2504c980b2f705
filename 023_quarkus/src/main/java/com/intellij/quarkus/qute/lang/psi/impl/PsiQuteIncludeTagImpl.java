/*
 * Represents an include tag in the Qute syntax tree with the same shape as the single include tag:
 * assignments and an optional template path, both read from direct children. The accept pair
 * routes Qute visitors to visitIncludeTag and every other visitor to the inherited tag behaviour.
 */
package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.quarkus.qute.lang.psi.PsiQuteAssignment;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIncludeTag;
import com.intellij.quarkus.qute.lang.psi.PsiQuteIncludeTemplatePath;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiQuteIncludeTagImpl extends PsiQuteTagImpl implements PsiQuteIncludeTag {

  public PsiQuteIncludeTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitIncludeTag(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public List<PsiQuteAssignment> getAssignmentList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PsiQuteAssignment.class);
  }

  @Override
  @Nullable
  public PsiQuteIncludeTemplatePath getIncludeTemplatePath() {
    // Returns the first direct template-path child, or null when the tag has none, so callers must
    // check before use.
    return findChildByClass(PsiQuteIncludeTemplatePath.class);
  }

}
