// Stand-in for the host platform's PsiSubstitutor.
package com.intellij.psi;

public interface PsiSubstitutor {

  /** The stand-in substitutes nothing: every type stays as it is. */
  PsiSubstitutor EMPTY = new PsiSubstitutor() { };

  default PsiType substitute(PsiType type) { return type; }

  /** The type the type parameter stands for; null when this substitutor does not map it (the stand-in tracks no generics). */
  default PsiType substitute(PsiTypeParameter typeParameter) { return getSubstitutionMap().get(typeParameter); }

  default java.util.Map<PsiTypeParameter, PsiType> getSubstitutionMap() { return java.util.Map.of(); }
}
