// Stand-in for the host platform's PsiNavigateUtil: opens an element in the editor.
package com.intellij.util;

import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;

public final class PsiNavigateUtil {
  private PsiNavigateUtil() { }

  public static void navigate(PsiElement element) {
    if (element instanceof Navigatable navigatable) navigatable.navigate(true);
  }
}
