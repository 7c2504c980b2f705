package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.quarkus.qute.lang.psi.PsiQuteBranch;
import com.intellij.quarkus.qute.lang.psi.PsiQuteForSection;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps a whole for section, whose branches are its direct children.
 */
public class PsiQuteForSectionImpl extends ASTWrapperPsiElement implements PsiQuteForSection {

  public PsiQuteForSectionImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitForSection(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // A generated visitor is routed to visitForSection. Others get the base class element visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public List<PsiQuteBranch> getBranchList() {
    // This returns only direct children of type PsiQuteBranch, in source order. Branches nested
    // deeper are not included, and with no branches the list is empty, never null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PsiQuteBranch.class);
  }
}
