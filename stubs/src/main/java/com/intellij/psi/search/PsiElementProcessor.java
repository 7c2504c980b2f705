// Stand-in for the host platform's PsiElementProcessor: handles elements one by one until it returns false.
package com.intellij.psi.search;

@FunctionalInterface
public interface PsiElementProcessor<T extends com.intellij.psi.PsiElement> {
  boolean execute(T element);
}
