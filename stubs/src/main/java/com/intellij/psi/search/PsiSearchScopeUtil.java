// Stand-in for the host platform's PsiSearchScopeUtil.
package com.intellij.psi.search;

public final class PsiSearchScopeUtil {

  /** Whether the element's file is in the scope. */
  public static boolean isInScope(SearchScope scope, com.intellij.psi.PsiElement element) {
    // Accepts every element for a non-global scope, unlike the platform.
    if (!(scope instanceof GlobalSearchScope global)) return true;
    com.intellij.psi.PsiFile file = element.getContainingFile();
    com.intellij.openapi.vfs.VirtualFile vFile = file == null ? null : file.getVirtualFile();
    return vFile != null && global.contains(vFile);
  }
}
