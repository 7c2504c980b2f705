package com.intellij.quarkus.qute.lang.psi;

/**
 * The custom tag element of a Qute template.
 */
public interface PsiQuteCustomTag extends PsiQuteTag {}
