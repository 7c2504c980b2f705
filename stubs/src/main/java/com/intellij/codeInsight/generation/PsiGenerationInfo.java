// Stand-in for the host platform's PsiGenerationInfo.
package com.intellij.codeInsight.generation;

public class PsiGenerationInfo<T extends com.intellij.psi.PsiMember> {

  private final T member;

  public PsiGenerationInfo(T member) { this.member = member; }

  public T getPsiMember() { return member; }
}
