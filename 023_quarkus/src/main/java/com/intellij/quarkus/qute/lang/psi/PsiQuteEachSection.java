package com.intellij.quarkus.qute.lang.psi;

/**
 * The each section element of a Qute template.
 */
public interface PsiQuteEachSection extends PsiQuteSection {}
