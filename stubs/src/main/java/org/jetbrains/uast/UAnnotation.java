// Stand-in for the host platform's UAST UAnnotation.
package org.jetbrains.uast;

public interface UAnnotation extends UElement {
  default String getQualifiedName() { return null; }

  @Override
  default com.intellij.psi.PsiAnnotation getJavaPsi() { return null; }
}
