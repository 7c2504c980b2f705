package com.intellij.quarkus.qute.lang.psi;

/**
 * The when end tag element of a Qute template.
 */
public interface PsiQuteWhenEndTag extends PsiQuteTag {}
