package com.intellij.quarkus.qute.lang.psi;

/**
 * The insert end tag element of a Qute template.
 */
public interface PsiQuteInsertEndTag extends PsiQuteTag {}
