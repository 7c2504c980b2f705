package com.intellij.quarkus.qute.lang.psi;

/**
 * The partial inclusion expr element of a Qute template.
 */
public interface PsiQutePartialInclusionExpr extends PsiQuteExpr {}
