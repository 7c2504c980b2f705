package com.intellij.quarkus.qute.lang.psi;

/**
 * The sq string expr element of a Qute template.
 */
public interface PsiQuteSqStringExpr extends PsiQuteExpr {}
