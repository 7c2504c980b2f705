package com.intellij.quarkus.qute.lang.psi;

/**
 * The custom branch element of a Qute template.
 */
public interface PsiQuteCustomBranch extends PsiQuteBranch {}
