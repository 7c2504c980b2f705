package com.intellij.quarkus.qute.lang.psi;

/**
 * The include branch element of a Qute template.
 */
public interface PsiQuteIncludeBranch extends PsiQuteBranch {}
