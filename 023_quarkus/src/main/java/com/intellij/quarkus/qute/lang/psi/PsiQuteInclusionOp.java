package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The inclusion op element of a Qute template.
 */
public interface PsiQuteInclusionOp extends PsiElement {}
