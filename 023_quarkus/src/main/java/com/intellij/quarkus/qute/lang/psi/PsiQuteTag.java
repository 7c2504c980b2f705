package com.intellij.quarkus.qute.lang.psi;

/**
 * A tag of a Qute section: its start, middle or end tag.
 */
public interface PsiQuteTag extends QuteTag {}
