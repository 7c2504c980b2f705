// Stand-in for the host platform's PsiManagerEx.
package com.intellij.psi.impl;

public abstract class PsiManagerEx extends com.intellij.psi.PsiManager {
  public static PsiManagerEx getInstanceEx(com.intellij.openapi.project.Project project) {
    return (PsiManagerEx)com.intellij.psi.PsiManager.getInstance(project);
  }
}
