package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * A tag of a template, whatever grammar rule made it.
 */
public interface QuteTag extends PsiElement {
}
