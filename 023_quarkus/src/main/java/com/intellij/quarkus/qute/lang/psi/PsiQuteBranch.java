package com.intellij.quarkus.qute.lang.psi;

/**
 * A branch of a Qute section: its tag and the template items up to the next tag.
 */
public interface PsiQuteBranch extends QuteBranch {}
