package com.intellij.quarkus.qute.lang.psi;

/**
 * The if section element of a Qute template.
 */
public interface PsiQuteIfSection extends PsiQuteSection {}
