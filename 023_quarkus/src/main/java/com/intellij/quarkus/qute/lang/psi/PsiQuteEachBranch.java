package com.intellij.quarkus.qute.lang.psi;

/**
 * The each branch element of a Qute template.
 */
public interface PsiQuteEachBranch extends PsiQuteBranch {}
