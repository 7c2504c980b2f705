package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The index element of a Qute template.
 */
public interface PsiQuteIndex extends PsiElement {}
