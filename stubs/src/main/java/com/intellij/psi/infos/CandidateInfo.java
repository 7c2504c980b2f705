// Stand-in for the host platform's CandidateInfo.
package com.intellij.psi.infos;

public class CandidateInfo {

  private final com.intellij.psi.PsiElement element;

  public CandidateInfo(com.intellij.psi.PsiElement element) { this.element = element; }

  public com.intellij.psi.PsiElement getElement() { return element; }
}
