// Stand-in for the host platform's MethodReferencesSearch: the references to a method; the stand-in host has no index.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.EmptyQuery;
import com.intellij.util.Query;

public final class MethodReferencesSearch {
  public static Query<PsiReference> search(PsiMethod method, SearchScope scope, boolean strictSignatureSearch) { return new EmptyQuery<>(); }

  public static Query<PsiReference> search(PsiMethod method, boolean strictSignatureSearch) { return new EmptyQuery<>(); }
}
