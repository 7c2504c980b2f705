// Stand-in for the host platform's PsiArrayType.
package com.intellij.psi;

public class PsiArrayType extends PsiType {

  private final PsiType myComponentType;

  public PsiArrayType(PsiType componentType) { myComponentType = componentType; }

  public PsiType getComponentType() { return myComponentType; }

  @Override
  public String getCanonicalText() { return myComponentType.getCanonicalText() + "[]"; }

  @Override
  public int getArrayDimensions() { return myComponentType.getArrayDimensions() + 1; }

  @Override
  public PsiType getDeepComponentType() { return myComponentType.getDeepComponentType(); }
}
