package com.intellij.quarkus.qute.lang.psi;

/**
 * The else tag element of a Qute template.
 */
public interface PsiQuteElseTag extends PsiQuteTag {}
