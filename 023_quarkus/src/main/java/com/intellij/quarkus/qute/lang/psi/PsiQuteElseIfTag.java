package com.intellij.quarkus.qute.lang.psi;

/**
 * The else if tag element of a Qute template.
 */
public interface PsiQuteElseIfTag extends PsiQuteTag {}
