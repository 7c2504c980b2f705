package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * The generic type element of a Qute template.
 */
public interface PsiQuteGenericType extends PsiElement {
  /**
   * Declared not-null; empty, not null, when no simple type is present.
   */
  @NotNull
  List<PsiQuteSimpleType> getSimpleTypeList();
}
