package com.intellij.quarkus.qute.lang.psi;

/**
 * The else if branch element of a Qute template.
 */
public interface PsiQuteElseIfBranch extends PsiQuteBranch {}
