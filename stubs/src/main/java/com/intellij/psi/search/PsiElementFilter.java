// Stand-in for the host platform's PsiElementFilter: accepts or refuses elements.
package com.intellij.psi.search;

@FunctionalInterface
public interface PsiElementFilter {
  boolean isAccepted(com.intellij.psi.PsiElement element);
}
