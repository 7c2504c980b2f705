package com.intellij.quarkus.qute.lang.psi;

/**
 * The short end tag element of a Qute template.
 */
public interface PsiQuteShortEndTag extends PsiQuteTag {}
