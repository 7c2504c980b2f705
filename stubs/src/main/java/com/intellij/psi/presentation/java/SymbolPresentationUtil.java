// Stand-in for the host platform's SymbolPresentationUtil: how a symbol is named in lists.
package com.intellij.psi.presentation.java;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public final class SymbolPresentationUtil {
  public static String getSymbolPresentableText(PsiElement element) {
    return element instanceof PsiNamedElement named && named.getName() != null ? named.getName() : element.getText();
  }
}
