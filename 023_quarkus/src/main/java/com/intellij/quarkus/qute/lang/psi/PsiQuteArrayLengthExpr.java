package com.intellij.quarkus.qute.lang.psi;

/**
 * The array length expr element of a Qute template.
 */
public interface PsiQuteArrayLengthExpr extends PsiQuteExpr {}
