package com.intellij.quarkus.qute.lang.psi;

/**
 * The if tag element of a Qute template.
 */
public interface PsiQuteIfTag extends PsiQuteTag {}
