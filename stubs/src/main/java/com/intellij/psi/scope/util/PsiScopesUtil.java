// Stand-in for the host platform's PsiScopesUtil.
package com.intellij.psi.scope.util;

public final class PsiScopesUtil {

  /** Feeds the declarations visible at the place to the processor; the stand-in host resolves no Java scopes. */
  public static boolean treeWalkUp(com.intellij.psi.scope.PsiScopeProcessor processor, com.intellij.psi.PsiElement entrance, com.intellij.psi.PsiElement maxScope) { return true; }
}
