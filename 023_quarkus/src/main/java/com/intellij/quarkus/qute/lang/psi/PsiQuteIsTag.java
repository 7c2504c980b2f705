package com.intellij.quarkus.qute.lang.psi;

/**
 * The is tag element of a Qute template.
 */
public interface PsiQuteIsTag extends PsiQuteTag {}
