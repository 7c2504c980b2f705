package com.intellij.quarkus.qute.lang.psi;

/**
 * The set branch element of a Qute template.
 */
public interface PsiQuteSetBranch extends PsiQuteBranch {}
