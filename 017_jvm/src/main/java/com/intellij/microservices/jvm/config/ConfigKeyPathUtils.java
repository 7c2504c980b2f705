package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Type helpers for resolving config key paths against the properties of classes.
 */
public final class ConfigKeyPathUtils {
  private ConfigKeyPathUtils() {
  }

  public static @Nullable PsiClass getPsiClass(@Nullable PsiType type) {
    // An unresolved class type gives null, as does any type that is not a class type, such as a
    // primitive.
    return type instanceof PsiClassType ? ((PsiClassType)type).resolve() : null;
  }

  /**
   * The element type of an indexed value: the component of an array, the value of a map, the item
   * of a collection; any other type is returned as it is.
   */
  public static @Nullable PsiType unwrapIndexed(@Nullable PsiType type) {
    if (type instanceof PsiArrayType) return ((PsiArrayType)type).getComponentType();
    if (!(type instanceof PsiClassType)) return type;
    PsiType[] parameters = ((PsiClassType)type).getParameters();
    PsiClass psiClass = ((PsiClassType)type).resolve();
    // An unresolved class cannot be checked for Map or Iterable, so the type is returned as it is.
    if (psiClass == null) return type;
    // Map is checked before Iterable, so a class that is both is treated as a map.
    if (InheritanceUtil.isInheritor(psiClass, "java.util.Map")) {
      // Map<String, Integer> gives Integer; a raw map has no parameters and gives null.
      return parameters.length == 2 ? parameters[1] : null;
    }
    if (InheritanceUtil.isInheritor(psiClass, "java.lang.Iterable")) {
      // List<String> gives String; a raw collection gives null.
      return parameters.length == 1 ? parameters[0] : null;
    }
    return type;
  }

  /**
   * A map has no properties: the key parts after it are its arbitrary keys.
   */
  public static boolean stopResolvingProperty(@Nullable PsiClass psiClass) {
    // Null is no map, so resolving goes on.
    return psiClass != null && InheritanceUtil.isInheritor(psiClass, "java.util.Map");
  }
}
