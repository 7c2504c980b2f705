package com.intellij.quarkus.qute.lang.psi;

/**
 * The with section element of a Qute template.
 */
public interface PsiQuteWithSection extends PsiQuteSection {}
