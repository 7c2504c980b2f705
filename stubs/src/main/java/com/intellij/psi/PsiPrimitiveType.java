// Stand-in for the host platform's PsiPrimitiveType.
package com.intellij.psi;

public class PsiPrimitiveType extends PsiType {

  private final String myName;

  public PsiPrimitiveType(String name) { myName = name; }

  @Override
  public String getCanonicalText() { return myName; }
}
