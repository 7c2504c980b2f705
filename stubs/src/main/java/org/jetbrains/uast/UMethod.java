// Stand-in for the host platform's UAST UMethod.
package org.jetbrains.uast;

public interface UMethod extends UDeclaration, com.intellij.psi.PsiMethod {

  @Override
  default com.intellij.psi.PsiMethod getJavaPsi() { return this; }

  /** The element that stands for the method in the source, such as its name identifier. */
  default UElement getUastAnchor() { return null; }

  /**
   * Null in this stub, so accept never reaches a body; the host gives the method's body.
   */
  default UExpression getUastBody() { return null; }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (visitor.visitMethod(this)) return;
    UExpression body = getUastBody();
    if (body != null) body.accept(visitor);
  }

  default java.util.List<UParameter> getUastParameters() { return java.util.List.of(); }
}
