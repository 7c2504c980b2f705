package com.intellij.quarkus.qute.lang.psi;

/**
 * The insert section element of a Qute template.
 */
public interface PsiQuteInsertSection extends PsiQuteSection {}
