package com.intellij.quarkus.qute.lang.psi;

/**
 * The null expr element of a Qute template.
 */
public interface PsiQuteNullExpr extends PsiQuteExpr {}
