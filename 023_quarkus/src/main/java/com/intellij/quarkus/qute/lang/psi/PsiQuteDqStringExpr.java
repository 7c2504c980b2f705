package com.intellij.quarkus.qute.lang.psi;

/**
 * The dq string expr element of a Qute template.
 */
public interface PsiQuteDqStringExpr extends PsiQuteExpr {}
