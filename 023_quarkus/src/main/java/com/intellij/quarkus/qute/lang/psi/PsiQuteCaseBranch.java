package com.intellij.quarkus.qute.lang.psi;

/**
 * The case branch element of a Qute template.
 */
public interface PsiQuteCaseBranch extends PsiQuteBranch {}
