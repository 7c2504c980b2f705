package com.intellij.quarkus.qute.lang.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * The reference expr element of a Qute template.
 */
public interface PsiQuteReferenceExpr extends PsiQuteExpr {
  /**
   * Declared not-null; the qualifiers come separately from getQualifierList.
   */
  @NotNull
  PsiQuteExpr getExpr();

  /**
   * Never null; empty when the reference has no qualifiers.
   */
  @NotNull
  List<PsiQuteQualifier> getQualifierList();
}
