// Stand-in for the host platform's JavaCodeFragmentFactory.
package com.intellij.psi;

public abstract class JavaCodeFragmentFactory {

  public static JavaCodeFragmentFactory getInstance(com.intellij.openapi.project.Project project) {
    return new JavaCodeFragmentFactory() { };
  }

  /** A document-backed piece of Java holding a type; the stand-in host parses no Java. */
  public PsiTypeCodeFragment createTypeCodeFragment(String text, PsiElement context, boolean isPhysical) {
    throw new UnsupportedOperationException("the stand-in host parses no Java: " + text);
  }

  /** As createTypeCodeFragment(text, context, isPhysical), with flags that allow void, ellipsis and the like. */
  public PsiTypeCodeFragment createTypeCodeFragment(String text, PsiElement context, boolean isPhysical, int flags) {
    // Flags are dropped here; the host honors them.
    return createTypeCodeFragment(text, context, isPhysical);
  }

  public static final int ALLOW_VOID = 0x01;
}
