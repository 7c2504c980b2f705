package com.intellij.quarkus.qute.lang.psi;

/**
 * The with end tag element of a Qute template.
 */
public interface PsiQuteWithEndTag extends PsiQuteTag {}
