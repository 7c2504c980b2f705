// Stand-in for the host platform's ResolveResult: one target that a reference resolves to.
package com.intellij.psi;

public class ResolveResult {
  public static final ResolveResult[] EMPTY_ARRAY = new ResolveResult[0];

  public PsiElement getElement() { return null; }
}
