package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The args element of a Qute template.
 */
public interface PsiQuteArgs extends PsiElement {}
