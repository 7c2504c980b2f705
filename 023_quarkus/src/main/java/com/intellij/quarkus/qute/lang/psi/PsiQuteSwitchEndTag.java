package com.intellij.quarkus.qute.lang.psi;

/**
 * The switch end tag element of a Qute template.
 */
public interface PsiQuteSwitchEndTag extends PsiQuteTag {}
