// Stand-in for the host platform's GenerateMembersUtil.
package com.intellij.codeInsight.generation;

public class GenerateMembersUtil {

  /** Inserts the members into the class at the offset; the stand-in has no syntax tree to change. */
  public static <T extends com.intellij.psi.PsiMember> java.util.List<PsiGenerationInfo<T>> insertMembersAtOffset(com.intellij.psi.PsiClass aClass, int offset, java.util.List<PsiGenerationInfo<T>> memberPrototypes) {
    throw new UnsupportedOperationException("the stand-in has no syntax tree to change");
  }

  /** A getter for the field; the stand-in host parses no Java. */
  public static com.intellij.psi.PsiMethod generateGetterPrototype(com.intellij.psi.PsiField field) {
    throw new UnsupportedOperationException("the stand-in host parses no Java");
  }

  /** A setter for the field; the stand-in host parses no Java. */
  public static com.intellij.psi.PsiMethod generateSetterPrototype(com.intellij.psi.PsiField field) {
    throw new UnsupportedOperationException("the stand-in host parses no Java");
  }

  /** A setter for the field, to go into the class; the stand-in host parses no Java. */
  public static com.intellij.psi.PsiMethod generateSetterPrototype(com.intellij.psi.PsiField field, com.intellij.psi.PsiClass targetClass) {
    throw new UnsupportedOperationException("the stand-in host parses no Java");
  }

  /** The method with the substitution applied to its types; the stand-in host parses no Java. */
  public static com.intellij.psi.PsiMethod substituteGenericMethod(com.intellij.psi.PsiMethod method, com.intellij.psi.PsiSubstitutor substitutor, com.intellij.psi.PsiElement target) {
    throw new UnsupportedOperationException("the stand-in host parses no Java");
  }
}
