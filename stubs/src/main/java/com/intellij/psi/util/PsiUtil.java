// Stand-in for the host platform's PsiUtil.
package com.intellij.psi.util;

public final class PsiUtil {

  /** The package of the class, from the qualified name of its outermost class; null when it has none. */
  public static String getPackageName(com.intellij.psi.PsiClass aClass) {
    com.intellij.psi.PsiClass top = aClass;
    while (top.getContainingClass() != null) top = top.getContainingClass();
    String qualifiedName = top.getQualifiedName();
    return qualifiedName == null ? null : com.intellij.openapi.util.text.StringUtil.getPackageName(qualifiedName);
  }

  /** The class of a class type, or null for any other type (the stand-in resolves no type parameters apart). */
  public static com.intellij.psi.PsiClass resolveClassInClassTypeOnly(com.intellij.psi.PsiType type) {
    return type instanceof com.intellij.psi.PsiClassType classType ? classType.resolve() : null;
  }
}
