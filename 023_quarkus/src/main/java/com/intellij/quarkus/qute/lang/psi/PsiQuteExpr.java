package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * An expression of a Qute template.
 */
public interface PsiQuteExpr extends PsiElement {}
