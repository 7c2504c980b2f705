package com.intellij.quarkus.qute.lang.psi;

/**
 * The case tag element of a Qute template.
 */
public interface PsiQuteCaseTag extends PsiQuteTag {}
