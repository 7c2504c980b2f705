// Stand-in for the host platform's UAST UResolvable.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UResolvable {
  /**
   * Null for every element in this stub; the host resolves the reference.
   */
  default PsiElement resolve() { return null; }
}
