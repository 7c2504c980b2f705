// Stand-in for the host platform's PsiTypesUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElementFactory;

import com.intellij.psi.PsiClassType;

import com.intellij.psi.PsiClass;

public final class PsiTypesUtil {

  public static PsiClassType getClassType(PsiClass psiClass) {
    return PsiElementFactory.getInstance(psiClass.getProject()).createType(psiClass);
  }

  public static PsiClass getPsiClass(com.intellij.psi.PsiType type) {
    return type instanceof PsiClassType classType ? classType.resolve() : null;
  }

  /** The wrapper class name of a primitive type name; any other name as it is. */
  public static String boxIfPossible(String typeName) {
    switch (typeName) {
      case "boolean": return "java.lang.Boolean";
      case "byte": return "java.lang.Byte";
      case "char": return "java.lang.Character";
      case "short": return "java.lang.Short";
      case "int": return "java.lang.Integer";
      case "long": return "java.lang.Long";
      case "float": return "java.lang.Float";
      case "double": return "java.lang.Double";
      case "void": return "java.lang.Void";
      default: return typeName;
    }
  }
}
