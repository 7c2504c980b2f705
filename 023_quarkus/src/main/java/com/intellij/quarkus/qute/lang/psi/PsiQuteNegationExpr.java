package com.intellij.quarkus.qute.lang.psi;

/**
 * The negation expr element of a Qute template.
 */
public interface PsiQuteNegationExpr extends PsiQuteExpr {}
