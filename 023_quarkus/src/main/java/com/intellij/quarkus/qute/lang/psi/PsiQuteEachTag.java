package com.intellij.quarkus.qute.lang.psi;

/**
 * The each tag element of a Qute template.
 */
public interface PsiQuteEachTag extends PsiQuteTag {}
