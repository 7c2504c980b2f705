// Stand-in for the host platform's GenericsUtil.
package com.intellij.psi;

public final class GenericsUtil {
  private GenericsUtil() { }

  /** The type with a wildcard replaced by its bound; "?" alone becomes null. */
  public static PsiType eliminateWildcards(PsiType type) {
    return type instanceof PsiWildcardType wildcard ? wildcard.getBound() : type;
  }
}
