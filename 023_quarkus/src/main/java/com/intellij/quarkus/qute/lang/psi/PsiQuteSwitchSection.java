package com.intellij.quarkus.qute.lang.psi;

/**
 * The switch section element of a Qute template.
 */
public interface PsiQuteSwitchSection extends PsiQuteSection {}
