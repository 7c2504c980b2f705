package com.intellij.quarkus.qute.lang.psi;

/**
 * A section of a Qute template, such as {#if}...{/if}.
 */
public interface PsiQuteSection extends QuteSection {}
