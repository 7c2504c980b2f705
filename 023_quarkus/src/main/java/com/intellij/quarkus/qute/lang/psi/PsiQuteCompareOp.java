package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The compare op element of a Qute template.
 */
public interface PsiQuteCompareOp extends PsiElement {}
