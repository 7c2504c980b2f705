package com.intellij.quarkus.qute.lang.psi;

/**
 * The number expr element of a Qute template.
 */
public interface PsiQuteNumberExpr extends PsiQuteExpr {}
