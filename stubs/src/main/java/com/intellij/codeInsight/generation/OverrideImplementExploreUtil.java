// Stand-in for the host platform's OverrideImplementExploreUtil.
package com.intellij.codeInsight.generation;

public class OverrideImplementExploreUtil {

  /** The abstract methods of the class's supertypes that it does not implement yet; the stand-in host resolves no Java, so none. */
  public static java.util.Collection<com.intellij.psi.infos.CandidateInfo> getMethodsToOverrideImplement(com.intellij.psi.PsiClass aClass, boolean toImplement) {
    return new java.util.ArrayList<>();
  }
}
