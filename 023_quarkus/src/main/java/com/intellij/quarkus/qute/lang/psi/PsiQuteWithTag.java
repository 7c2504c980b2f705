package com.intellij.quarkus.qute.lang.psi;

/**
 * The with tag element of a Qute template.
 */
public interface PsiQuteWithTag extends PsiQuteTag {}
