package com.intellij.quarkus.qute.lang.psi;

/**
 * The when tag element of a Qute template.
 */
public interface PsiQuteWhenTag extends PsiQuteTag {}
