package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * A branch of a section, whatever grammar rule made it.
 */
public interface QuteBranch extends PsiElement {
}
