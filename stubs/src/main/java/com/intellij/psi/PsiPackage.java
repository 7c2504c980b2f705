// Stand-in for the host platform's PsiPackage.
package com.intellij.psi;

public interface PsiPackage extends PsiModifierListOwner {

  default String getQualifiedName() { return ""; }

  /** The package that contains this one, or null for the default package. */
  default PsiPackage getParentPackage() { return null; }
}
