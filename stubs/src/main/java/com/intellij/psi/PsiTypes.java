// Stand-in for the host platform's PsiTypes.
package com.intellij.psi;

public final class PsiTypes {
  public static PsiPrimitiveType voidType() { return new PsiPrimitiveType("void"); }
}
