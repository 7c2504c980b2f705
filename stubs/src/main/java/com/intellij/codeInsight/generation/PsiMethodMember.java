// Stand-in for the host platform's PsiMethodMember.
package com.intellij.codeInsight.generation;

public class PsiMethodMember {

  private final com.intellij.psi.PsiMethod method;

  public PsiMethodMember(com.intellij.psi.infos.CandidateInfo info) { this((com.intellij.psi.PsiMethod)info.getElement()); }

  public PsiMethodMember(com.intellij.psi.PsiMethod method) { this.method = method; }

  public com.intellij.psi.PsiMethod getElement() { return method; }
}
