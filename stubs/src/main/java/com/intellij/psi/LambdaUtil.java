// Stand-in for the host platform's LambdaUtil: functional interfaces, those with exactly one abstract method.
package com.intellij.psi;

public final class LambdaUtil {
  private LambdaUtil() { }

  /** The one abstract method of the type's interface, or null when it is no functional interface. */
  private static PsiMethod functionalMethod(PsiType type) {
    PsiClass psiClass = type instanceof PsiClassType classType ? classType.resolve() : null;
    if (psiClass == null || !psiClass.isInterface()) return null;
    PsiMethod found = null;
    for (PsiMethod method : psiClass.getAllMethods()) {
      // Abstract redeclarations of Object methods count here, unlike in the host.
      if (!method.hasModifierProperty(PsiModifier.ABSTRACT)) continue;
      if (found != null) return null;
      found = method;
    }
    return found;
  }

  public static boolean isFunctionalType(PsiType type) { return functionalMethod(type) != null; }

  /** The return type of the functional interface's method, with the type's arguments put in. */
  public static PsiType getFunctionalInterfaceReturnType(PsiType type) {
    PsiMethod method = functionalMethod(type);
    if (method == null || method.getReturnType() == null) return null;
    return ((PsiClassType)type).resolveGenerics().getSubstitutor().substitute(method.getReturnType());
  }
}
