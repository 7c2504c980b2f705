package com.intellij.quarkus.qute.lang.psi;

/**
 * The switch tag element of a Qute template.
 */
public interface PsiQuteSwitchTag extends PsiQuteTag {}
