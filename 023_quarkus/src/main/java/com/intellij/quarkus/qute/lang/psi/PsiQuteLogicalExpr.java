package com.intellij.quarkus.qute.lang.psi;

/**
 * The logical expr element of a Qute template.
 */
public interface PsiQuteLogicalExpr extends PsiQuteExpr {}
