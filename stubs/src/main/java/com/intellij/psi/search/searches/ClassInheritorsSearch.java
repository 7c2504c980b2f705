// Stand-in for the host platform's ClassInheritorsSearch.
package com.intellij.psi.search.searches;

public final class ClassInheritorsSearch {

  /** The stand-in host has no code index: the search finds no inheritor. */
  public static com.intellij.util.Query<com.intellij.psi.PsiClass> search(com.intellij.psi.PsiClass aClass, com.intellij.psi.search.SearchScope scope, boolean checkDeep) { return new com.intellij.util.EmptyQuery<>(); }

  /** The stand-in host has no code index: the search finds no inheritor. */
  public static com.intellij.util.Query<com.intellij.psi.PsiClass> search(com.intellij.psi.PsiClass aClass, com.intellij.psi.search.SearchScope scope, boolean checkDeep, boolean checkInheritance, boolean includeAnonymous) { return new com.intellij.util.EmptyQuery<>(); }
}
