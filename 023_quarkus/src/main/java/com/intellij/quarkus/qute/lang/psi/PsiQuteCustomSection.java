package com.intellij.quarkus.qute.lang.psi;

/**
 * The custom section element of a Qute template.
 */
public interface PsiQuteCustomSection extends PsiQuteSection {}
