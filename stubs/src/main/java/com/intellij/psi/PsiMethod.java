// Stand-in for the host platform's PsiMethod.
package com.intellij.psi;

public interface PsiMethod extends PsiMember {

  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  default String getName() { return null; }

  default PsiType getReturnType() { return null; }

  default PsiParameterList getParameterList() { return new PsiParameterList.Empty(); }

  default PsiTypeElement getReturnTypeElement() { return null; }

  default PsiTypeParameterList getTypeParameterList() { return null; }

  default PsiCodeBlock getBody() { return null; }

  default boolean isConstructor() { return false; }

  /** The methods of the supers that this method overrides (by name and parameter count). */
  default PsiMethod[] findSuperMethods() {
    PsiClass containingClass = getContainingClass();
    if (containingClass == null) return new PsiMethod[0];
    java.util.List<PsiMethod> result = new java.util.ArrayList<>();
    for (PsiClass superClass : com.intellij.psi.util.InheritanceUtil.getSuperClasses(containingClass)) {
      for (PsiMethod method : superClass.findMethodsByName(getName(), false)) {
        // Matches by name and parameter count only; the platform compares whole signatures,
        // parameter types included.
        if (method.getParameterList().getParametersCount() == getParameterList().getParametersCount()) result.add(method);
      }
    }
    return result.toArray(new PsiMethod[0]);
  }

  default PsiParameter[] getParameters() { PsiParameterList list = getParameterList(); return list == null ? PsiParameter.EMPTY_ARRAY : list.getParameters(); }

  default boolean hasParameters() { return getParameterList().getParametersCount() > 0; }

  /** Whether the method is annotated deprecated. */
  default boolean isDeprecated() { return hasAnnotation("java.lang.Deprecated"); }
}
