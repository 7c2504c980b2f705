// Stand-in for the host platform's UAST UClass.
package org.jetbrains.uast;

public interface UClass extends UDeclaration, com.intellij.psi.PsiClass {

  @Override
  default com.intellij.psi.PsiClass getJavaPsi() { return this; }

  @Override
  default UMethod[] getMethods() { return new UMethod[0]; }

  default UClassInitializer[] getInitializers() { return new UClassInitializer[0]; }

  @Override
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    // Skips fields, inner classes and afterVisitClass, which UAST's class visits.
    if (visitor.visitClass(this)) return;
    for (UClassInitializer initializer : getInitializers()) initializer.accept(visitor);
    for (UMethod method : getMethods()) method.accept(visitor);
  }

  /** The super types written in the class's declaration. */
  default java.util.List<UTypeReferenceExpression> getUastSuperTypes() {
    java.util.List<UTypeReferenceExpression> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiClassType type : getSuperTypes()) result.add(() -> type);
    return result;
  }

  @Override
  default UField[] getFields() { return new UField[0]; }
}
