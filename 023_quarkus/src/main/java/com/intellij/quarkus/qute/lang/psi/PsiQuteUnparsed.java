package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The unparsed element of a Qute template.
 */
public interface PsiQuteUnparsed extends PsiElement {}
