// Stand-in for the host platform's NavigatablePsiElement.
package com.intellij.psi;

public interface NavigatablePsiElement extends PsiElement, com.intellij.pom.Navigatable {

  default String getName() { return null; }
}
