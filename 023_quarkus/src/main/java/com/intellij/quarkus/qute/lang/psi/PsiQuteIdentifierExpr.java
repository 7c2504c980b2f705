package com.intellij.quarkus.qute.lang.psi;

/**
 * The identifier expr element of a Qute template.
 */
public interface PsiQuteIdentifierExpr extends PsiQuteExpr {}
