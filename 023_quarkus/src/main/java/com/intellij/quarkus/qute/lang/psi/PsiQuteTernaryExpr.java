package com.intellij.quarkus.qute.lang.psi;

/**
 * The ternary expr element of a Qute template.
 */
public interface PsiQuteTernaryExpr extends PsiQuteExpr {}
