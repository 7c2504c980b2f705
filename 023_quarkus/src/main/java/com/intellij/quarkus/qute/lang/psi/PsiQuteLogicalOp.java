package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The logical op element of a Qute template.
 */
public interface PsiQuteLogicalOp extends PsiElement {}
