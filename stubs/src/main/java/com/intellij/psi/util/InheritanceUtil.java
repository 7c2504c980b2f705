// Stand-in for the host platform's InheritanceUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;

public final class InheritanceUtil {

  /** Whether the class is the named class or inherits from it, through any of its supers. */
  public static boolean isInheritor(PsiClass psiClass, String baseClassName) {
    if (psiClass == null) return false;
    if (baseClassName.equals(psiClass.getQualifiedName())) return true;
    for (PsiClass superClass : psiClass.getSupers()) {
      if (isInheritor(superClass, baseClassName)) return true;
    }
    return false;
  }

  /** Every class the class extends or implements, directly or through its supers. */
  public static java.util.Set<PsiClass> getSuperClasses(PsiClass aClass) {
    java.util.Set<PsiClass> result = new java.util.LinkedHashSet<>();
    java.util.ArrayDeque<PsiClass> queue = new java.util.ArrayDeque<>(java.util.List.of(aClass.getSupers()));
    while (!queue.isEmpty()) {
      PsiClass superClass = queue.poll();
      if (result.add(superClass)) queue.addAll(java.util.List.of(superClass.getSupers()));
    }
    return result;
  }

  /** Whether the type's class is the named class or inherits from it. */
  public static boolean isInheritor(com.intellij.psi.PsiType type, String baseClassName) {
    return type instanceof com.intellij.psi.PsiClassType classType && isInheritor(classType.resolve(), baseClassName);
  }

  /** Whether the class inherits from the named class; with strict, the class itself does not count. */
  public static boolean isInheritor(PsiClass psiClass, boolean strict, String baseClassName) {
    if (psiClass == null) return false;
    if (!strict) return isInheritor(psiClass, baseClassName);
    for (PsiClass superClass : psiClass.getSupers()) {
      if (isInheritor(superClass, baseClassName)) return true;
    }
    return false;
  }
}
