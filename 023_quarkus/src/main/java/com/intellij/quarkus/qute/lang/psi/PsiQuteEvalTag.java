package com.intellij.quarkus.qute.lang.psi;

/**
 * The eval tag element of a Qute template.
 */
public interface PsiQuteEvalTag extends PsiQuteTag {}
