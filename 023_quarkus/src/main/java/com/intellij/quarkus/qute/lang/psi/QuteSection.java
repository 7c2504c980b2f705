package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * A section of a template, whatever grammar rule made it.
 */
public interface QuteSection extends PsiElement {
}
