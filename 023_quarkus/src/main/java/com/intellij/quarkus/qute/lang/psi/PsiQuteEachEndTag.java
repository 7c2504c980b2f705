package com.intellij.quarkus.qute.lang.psi;

/**
 * The each end tag element of a Qute template.
 */
public interface PsiQuteEachEndTag extends PsiQuteTag {}
