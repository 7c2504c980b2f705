package com.intellij.quarkus.qute.lang.psi;

/**
 * The compare expr element of a Qute template.
 */
public interface PsiQuteCompareExpr extends PsiQuteExpr {}
