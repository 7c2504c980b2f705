// Stand-in for the host platform's GenerationUtil.
package org.jetbrains.java.generate;

public class GenerationUtil {

  /** The code of a Velocity template for the class and members; the stand-in host has no Velocity engine. */
  public static String velocityGenerateCode(com.intellij.psi.PsiClass clazz, java.util.Collection<? extends com.intellij.psi.PsiMember> selectedMembers, java.util.Collection<? extends com.intellij.psi.PsiMember> selectedNotNullMembers, java.util.Map<String, String> params, java.util.Map<String, ?> contextMap, String templateMacro, int sortElements, boolean useFullyQualifiedName, boolean useAccessors) {
    throw new UnsupportedOperationException("the stand-in host has no Velocity engine");
  }
}
