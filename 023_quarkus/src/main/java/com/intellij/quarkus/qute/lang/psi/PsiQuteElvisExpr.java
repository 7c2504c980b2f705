package com.intellij.quarkus.qute.lang.psi;

/**
 * The elvis expr element of a Qute template.
 */
public interface PsiQuteElvisExpr extends PsiQuteExpr {}
