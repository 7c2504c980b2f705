package com.intellij.quarkus.qute.lang.psi;

/**
 * The is branch element of a Qute template.
 */
public interface PsiQuteIsBranch extends PsiQuteBranch {}
