package com.intellij.quarkus.qute.lang.psi;

/**
 * The string expr element of a Qute template.
 */
public interface PsiQuteStringExpr extends PsiQuteExpr {}
