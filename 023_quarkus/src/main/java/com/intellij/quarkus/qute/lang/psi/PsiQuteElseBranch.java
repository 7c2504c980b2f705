package com.intellij.quarkus.qute.lang.psi;

/**
 * The else branch element of a Qute template.
 */
public interface PsiQuteElseBranch extends PsiQuteBranch {}
