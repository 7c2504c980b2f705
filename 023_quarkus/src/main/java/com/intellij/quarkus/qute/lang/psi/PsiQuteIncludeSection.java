package com.intellij.quarkus.qute.lang.psi;

/**
 * The include section element of a Qute template.
 */
public interface PsiQuteIncludeSection extends PsiQuteSection {}
