package com.intellij.quarkus.qute.lang.psi;

/**
 * The let end tag element of a Qute template.
 */
public interface PsiQuteLetEndTag extends PsiQuteTag {}
