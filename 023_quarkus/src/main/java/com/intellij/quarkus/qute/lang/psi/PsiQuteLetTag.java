package com.intellij.quarkus.qute.lang.psi;

/**
 * The let tag element of a Qute template.
 */
public interface PsiQuteLetTag extends PsiQuteTag {}
