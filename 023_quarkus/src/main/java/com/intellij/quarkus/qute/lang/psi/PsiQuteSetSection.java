package com.intellij.quarkus.qute.lang.psi;

/**
 * The set section element of a Qute template.
 */
public interface PsiQuteSetSection extends PsiQuteSection {}
