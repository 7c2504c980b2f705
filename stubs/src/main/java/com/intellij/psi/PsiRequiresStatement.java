// Stand-in for the host platform's PsiRequiresStatement.
package com.intellij.psi;

public interface PsiRequiresStatement extends PsiModifierListOwner {
  default String getModuleName() { return null; }

  /** The required module, when it can be found. */
  default PsiJavaModule resolve() { return null; }
}
