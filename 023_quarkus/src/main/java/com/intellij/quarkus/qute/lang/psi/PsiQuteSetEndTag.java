package com.intellij.quarkus.qute.lang.psi;

/**
 * The set end tag element of a Qute template.
 */
public interface PsiQuteSetEndTag extends PsiQuteTag {}
