package com.intellij.quarkus.qute.lang.psi;

/**
 * The when section element of a Qute template.
 */
public interface PsiQuteWhenSection extends PsiQuteSection {}
