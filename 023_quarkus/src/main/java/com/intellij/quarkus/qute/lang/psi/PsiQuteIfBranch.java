package com.intellij.quarkus.qute.lang.psi;

/**
 * The if branch element of a Qute template.
 */
public interface PsiQuteIfBranch extends PsiQuteBranch {}
