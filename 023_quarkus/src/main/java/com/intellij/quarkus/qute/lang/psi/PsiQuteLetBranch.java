package com.intellij.quarkus.qute.lang.psi;

/**
 * The let branch element of a Qute template.
 */
public interface PsiQuteLetBranch extends PsiQuteBranch {}
