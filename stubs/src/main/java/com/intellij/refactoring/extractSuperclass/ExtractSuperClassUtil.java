// Stand-in for the host platform's ExtractSuperClassUtil.
package com.intellij.refactoring.extractSuperclass;

public class ExtractSuperClassUtil {

  /** The reference to the superclass to put in the extends list of the subclass; the stand-in host parses no Java. */
  public static com.intellij.psi.PsiJavaCodeReferenceElement createExtendingReference(com.intellij.psi.PsiClass superClass, com.intellij.psi.PsiClass derivedClass, com.intellij.refactoring.util.classMembers.MemberInfo[] selectedMembers) {
    throw new UnsupportedOperationException("the stand-in host parses no Java");
  }
}
