package com.intellij.quarkus.qute.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.quarkus.qute.lang.psi.PsiQuteParamDeclaration;
import com.intellij.quarkus.qute.lang.psi.PsiQuteTypeDeclaration;
import com.intellij.quarkus.qute.lang.psi.PsiQuteTypesafeExpr;
import com.intellij.quarkus.qute.lang.psi.PsiQuteVisitorGenerated;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A typesafe expression node, which can hold a type declaration and a parameter declaration.
 */
public class PsiQuteTypesafeExprImpl extends PsiQuteExprImpl implements PsiQuteTypesafeExpr {

  public PsiQuteTypesafeExprImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiQuteVisitorGenerated visitor) {
    visitor.visitTypesafeExpr(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PsiQuteVisitorGenerated) accept((PsiQuteVisitorGenerated)visitor);
    else super.accept(visitor);
  }

  /**
   * Only a direct child counts, and the first one wins if there are several. The result is null
   * when no type is declared.
   */
  @Override
  @Nullable
  public PsiQuteTypeDeclaration getTypeDeclaration() {
    return findChildByClass(PsiQuteTypeDeclaration.class);
  }

  /**
   * Only a direct child counts, and the first one wins. The result is null when no parameter is
   * declared.
   */
  @Override
  @Nullable
  public PsiQuteParamDeclaration getParamDeclaration() {
    return findChildByClass(PsiQuteParamDeclaration.class);
  }
}
