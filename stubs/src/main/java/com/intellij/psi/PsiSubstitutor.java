// Stand-in for the host platform's PsiSubstitutor.
package com.intellij.psi;

public interface PsiSubstitutor {

  /** The stand-in substitutes nothing: every type stays as it is. */
  PsiSubstitutor EMPTY = new PsiSubstitutor() { };

  default PsiType substitute(PsiType type) { return type; }
}
