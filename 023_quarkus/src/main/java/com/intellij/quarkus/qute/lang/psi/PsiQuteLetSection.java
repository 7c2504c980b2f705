package com.intellij.quarkus.qute.lang.psi;

/**
 * The let section element of a Qute template.
 */
public interface PsiQuteLetSection extends PsiQuteSection {}
