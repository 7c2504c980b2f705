package com.intellij.quarkus.qute.lang.psi;

/**
 * The if end tag element of a Qute template.
 */
public interface PsiQuteIfEndTag extends PsiQuteTag {}
