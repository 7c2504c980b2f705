// Stand-in for the host platform's PsiSymbolReference: a reference from a range of an element to symbols.
package com.intellij.model.psi;

import com.intellij.model.Symbol;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.Collection;

public interface PsiSymbolReference {
  PsiElement getElement();

  TextRange getRangeInElement();

  Collection<? extends Symbol> resolveReference();
}
