package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The value element of a Qute template.
 */
public interface PsiQuteValue extends PsiElement {}
