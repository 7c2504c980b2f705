package com.intellij.quarkus.qute.lang.psi;

/**
 * The for end tag element of a Qute template.
 */
public interface PsiQuteForEndTag extends PsiQuteTag {}
