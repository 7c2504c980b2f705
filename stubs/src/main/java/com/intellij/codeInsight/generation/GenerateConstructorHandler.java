// Stand-in for the host platform's GenerateConstructorHandler.
package com.intellij.codeInsight.generation;

public class GenerateConstructorHandler {

  /** A constructor calling the base constructor and setting the fields; the stand-in host parses no Java. */
  public static com.intellij.psi.PsiMethod generateConstructorPrototype(com.intellij.psi.PsiClass aClass, com.intellij.psi.PsiMethod baseConstructor, boolean copyJavaDoc, com.intellij.psi.PsiField... fields) {
    throw new UnsupportedOperationException("the stand-in host parses no Java");
  }
}
