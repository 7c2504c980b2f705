package com.intellij.quarkus.qute.lang.psi;

/**
 * The namespace expr element of a Qute template.
 */
public interface PsiQuteNamespaceExpr extends PsiQuteExpr {}
