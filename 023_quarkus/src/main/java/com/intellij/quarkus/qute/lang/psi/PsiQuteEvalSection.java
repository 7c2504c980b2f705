package com.intellij.quarkus.qute.lang.psi;

/**
 * The eval section element of a Qute template.
 */
public interface PsiQuteEvalSection extends PsiQuteSection {}
