// Stand-in for the host platform's PsiClassReferenceType.
package com.intellij.psi.impl.source;

public class PsiClassReferenceType extends com.intellij.psi.PsiClassType {
  private final com.intellij.psi.PsiJavaCodeReferenceElement reference;

  public PsiClassReferenceType() { this(null); }

  /** The type that the reference names. */
  public PsiClassReferenceType(com.intellij.psi.PsiJavaCodeReferenceElement reference) { this.reference = reference; }

  public com.intellij.psi.PsiJavaCodeReferenceElement getReference() { return reference; }

  @Override
  public com.intellij.psi.PsiClass resolve() {
    return reference != null && reference.resolve() instanceof com.intellij.psi.PsiClass psiClass ? psiClass : null;
  }

  @Override
  public String getCanonicalText() {
    String name = reference == null ? null : reference.getQualifiedName();
    return name == null ? super.getCanonicalText() : name;
  }
}
