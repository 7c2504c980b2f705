package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.quarkus.qute.lang.psi.PsiQuteGenericType;
import com.intellij.quarkus.qute.lang.psi.PsiQuteSimpleType;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps a generic type made of simple type children.
 */
public class PsiQuteGenericTypeImpl extends ASTWrapperPsiElement implements PsiQuteGenericType {

  public PsiQuteGenericTypeImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitGenericType(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // A generated visitor is routed to visitGenericType. Others get the base class element visit.
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public List<PsiQuteSimpleType> getSimpleTypeList() {
    // This returns only direct simple type children, in source order, and an empty list when there
    // are none. Simple types nested inside deeper children are not included.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, PsiQuteSimpleType.class);
  }
}
