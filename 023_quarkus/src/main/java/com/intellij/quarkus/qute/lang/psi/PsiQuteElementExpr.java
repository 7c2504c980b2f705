package com.intellij.quarkus.qute.lang.psi;

/**
 * The element expr element of a Qute template.
 */
public interface PsiQuteElementExpr extends PsiQuteExpr {}
