// Stand-in for the host platform's AnnotatedElementsSearch.
package com.intellij.psi.search.searches;

import com.intellij.util.Query;

import com.intellij.util.EmptyQuery;

import com.intellij.psi.search.SearchScope;

import com.intellij.psi.PsiMethod;

import com.intellij.psi.PsiClass;

public final class AnnotatedElementsSearch {

  /** The stand-in host has no code index: the search finds no annotated element. */
  public static Query<PsiMethod> searchPsiMethods(PsiClass annotationClass, SearchScope scope) { return new EmptyQuery<>(); }

  public static Query<PsiClass> searchPsiClasses(PsiClass annotationClass, SearchScope scope) { return new EmptyQuery<>(); }

  public static Query<com.intellij.psi.PsiField> searchPsiFields(PsiClass annotationClass, SearchScope scope) { return new EmptyQuery<>(); }

  @SafeVarargs
  public static <T extends com.intellij.psi.PsiModifierListOwner> Query<T> searchElements(PsiClass annotationClass, SearchScope scope, Class<? extends T>... types) { return new EmptyQuery<>(); }
}
