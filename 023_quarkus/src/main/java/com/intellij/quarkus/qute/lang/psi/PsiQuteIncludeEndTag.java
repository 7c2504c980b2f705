package com.intellij.quarkus.qute.lang.psi;

/**
 * The include end tag element of a Qute template.
 */
public interface PsiQuteIncludeEndTag extends PsiQuteTag {}
