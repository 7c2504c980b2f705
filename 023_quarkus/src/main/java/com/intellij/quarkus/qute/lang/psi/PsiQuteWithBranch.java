package com.intellij.quarkus.qute.lang.psi;

/**
 * The with branch element of a Qute template.
 */
public interface PsiQuteWithBranch extends PsiQuteBranch {}
