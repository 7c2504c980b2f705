// Stand-in for the host platform's PsiTypes.
package com.intellij.psi;

public final class PsiTypes {
  /**
   * A new object each call, unlike the platform's shared constants, so == between two calls is
   * false.
   */
  public static PsiPrimitiveType voidType() { return new PsiPrimitiveType("void"); }

  public static PsiPrimitiveType booleanType() { return new PsiPrimitiveType("boolean"); }

  /** The type of null. */
  public static PsiPrimitiveType nullType() { return new PsiPrimitiveType("null"); }
}
