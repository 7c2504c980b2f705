package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * The include template path element of a Qute template.
 */
public interface PsiQuteIncludeTemplatePath extends PsiElement {}
