package com.intellij.quarkus.qute.lang.psi;

/**
 * The call expr element of a Qute template.
 */
public interface PsiQuteCallExpr extends PsiQuteExpr {}
