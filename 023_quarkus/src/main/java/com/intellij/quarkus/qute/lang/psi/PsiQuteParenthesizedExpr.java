package com.intellij.quarkus.qute.lang.psi;

/**
 * The parenthesized expr element of a Qute template.
 */
public interface PsiQuteParenthesizedExpr extends PsiQuteExpr {}
