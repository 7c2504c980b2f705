package com.intellij.quarkus.qute.lang.psi;

/**
 * The partial compare expr element of a Qute template.
 */
public interface PsiQutePartialCompareExpr extends PsiQuteExpr {}
