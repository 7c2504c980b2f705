package com.intellij.quarkus.qute.lang.psi;

import org.jetbrains.annotations.Nullable;

/**
 * The typesafe expr element of a Qute template.
 */
public interface PsiQuteTypesafeExpr extends PsiQuteExpr {
  /**
   * Null when absent; check before use, as with getParamDeclaration.
   */
  @Nullable
  PsiQuteTypeDeclaration getTypeDeclaration();

  @Nullable
  PsiQuteParamDeclaration getParamDeclaration();
}
