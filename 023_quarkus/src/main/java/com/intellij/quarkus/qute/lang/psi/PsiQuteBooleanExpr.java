package com.intellij.quarkus.qute.lang.psi;

/**
 * The boolean expr element of a Qute template.
 */
public interface PsiQuteBooleanExpr extends PsiQuteExpr {}
