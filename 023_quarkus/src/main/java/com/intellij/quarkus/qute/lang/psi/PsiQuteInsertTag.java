package com.intellij.quarkus.qute.lang.psi;

/**
 * The insert tag element of a Qute template.
 */
public interface PsiQuteInsertTag extends PsiQuteTag {}
