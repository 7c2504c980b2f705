package com.intellij.quarkus.qute.lang.psi;

/**
 * The custom single tag element of a Qute template.
 */
public interface PsiQuteCustomSingleTag extends PsiQuteTag {}
