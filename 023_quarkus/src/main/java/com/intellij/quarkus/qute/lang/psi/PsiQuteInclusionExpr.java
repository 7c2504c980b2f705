package com.intellij.quarkus.qute.lang.psi;

/**
 * The inclusion expr element of a Qute template.
 */
public interface PsiQuteInclusionExpr extends PsiQuteExpr {}
