package com.intellij.quarkus.qute.lang.psi;

/**
 * The custom end tag element of a Qute template.
 */
public interface PsiQuteCustomEndTag extends PsiQuteTag {}
