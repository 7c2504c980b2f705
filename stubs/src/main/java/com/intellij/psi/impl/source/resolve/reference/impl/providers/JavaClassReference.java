// Stand-in for the host platform's JavaClassReference: a reference from text to a Java class, which may have to extend
// one of some classes.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.List;

public class JavaClassReference implements PsiReference {
  private final PsiElement element;
  private final TextRange rangeInElement;
  private final List<String> superClasses;

  public JavaClassReference(PsiElement element, TextRange rangeInElement, List<String> superClasses) {
    this.element = element;
    this.rangeInElement = rangeInElement;
    this.superClasses = superClasses;
  }

  @Override
  public PsiElement getElement() { return element; }

  @Override
  public TextRange getRangeInElement() { return rangeInElement; }

  @Override
  public PsiElement resolve() {
    return JavaPsiFacade.getInstance(element.getProject()).findClass(getCanonicalText(), GlobalSearchScope.allScope(element.getProject()));
  }

  /** The classes of which the referenced class must extend one; empty when any class will do. */
  public List<String> getSuperClasses() { return superClasses; }
}
