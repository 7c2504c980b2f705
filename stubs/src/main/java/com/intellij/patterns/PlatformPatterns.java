// Stand-in for the host platform's PlatformPatterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.List;

public class PlatformPatterns extends StandardPatterns {
  public static PsiElementPattern.Capture<PsiElement> psiElement() { return new PsiElementPattern.Capture<>(PsiElement.class, List.of()); }

  public static <T extends PsiElement> PsiElementPattern.Capture<T> psiElement(Class<T> type) {
    return new PsiElementPattern.Capture<>(type, List.of());
  }

  public static PsiElementPattern.Capture<PsiElement> psiElement(IElementType type) { return psiElement().withElementType(type); }

  @SafeVarargs
  public static <E> ElementPattern<E> or(ElementPattern<? extends E>... patterns) { return StandardPatterns.or(patterns); }
}
