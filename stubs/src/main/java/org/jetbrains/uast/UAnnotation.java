// Stand-in for the host platform's UAST UAnnotation.
package org.jetbrains.uast;

public interface UAnnotation extends UElement {
  default String getQualifiedName() { return null; }

  @Override
  default com.intellij.psi.PsiAnnotation getJavaPsi() { return null; }

  /** The value written for the attribute, or null when the annotation does not set it. */
  default UExpression findDeclaredAttributeValue(String name) { return null; }

  /**
   * Gives no default value, unlike UAST, which falls back to the attribute's declared default.
   */
  default UExpression findAttributeValue(String name) { return findDeclaredAttributeValue(name); }

  /** The annotation's class. */
  default com.intellij.psi.PsiClass resolve() { return null; }
}
