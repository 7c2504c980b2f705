package com.intellij.quarkus.qute.lang.psi;

/**
 * The insert branch element of a Qute template.
 */
public interface PsiQuteInsertBranch extends PsiQuteBranch {}
