package com.intellij.quarkus.qute.lang.psi;

/**
 * The set tag element of a Qute template.
 */
public interface PsiQuteSetTag extends PsiQuteTag {}
