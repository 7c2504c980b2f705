package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

/**
 * The type declaration element of a Qute template.
 */
public interface PsiQuteTypeDeclaration extends PsiElement {
  /**
   * Either this or getSimpleType may return null; callers must check both.
   */
  @Nullable
  PsiQuteGenericType getGenericType();

  @Nullable
  PsiQuteSimpleType getSimpleType();
}
