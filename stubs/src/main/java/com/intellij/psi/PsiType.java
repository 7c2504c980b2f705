// Stand-in for the host platform's PsiType.
package com.intellij.psi;

public abstract class PsiType {

  public static final PsiType[] EMPTY_ARRAY = new PsiType[0];

  public String getCanonicalText() { return ""; }

  public PsiType getDeepComponentType() { return this; }

  public int getArrayDimensions() { return 0; }

  /** Without a type checker a type takes values of a type with the same text. */
  public boolean isAssignableFrom(PsiType type) { return type != null && getCanonicalText().equals(type.getCanonicalText()); }

  @Override
  public String toString() { return "PsiType:" + getCanonicalText(); }

  public String getPresentableText() {
    String text = getCanonicalText();
    int generic = text.indexOf('<');
    String raw = generic < 0 ? text : text.substring(0, generic);
    return raw.substring(raw.lastIndexOf('.') + 1) + (generic < 0 ? "" : text.substring(generic));
  }

  public boolean equalsToText(String text) { return getCanonicalText().equals(text); }

  /**
   * Always empty here; the platform lists the type's direct supertypes.
   */
  public PsiType[] getSuperTypes() { return new PsiType[0]; }

  public String getCanonicalText(boolean annotated) { return getCanonicalText(); }

  public PsiAnnotation[] getAnnotations() { return PsiAnnotation.EMPTY_ARRAY; }

  public PsiAnnotation findAnnotation(String qualifiedName) {
    for (PsiAnnotation annotation : getAnnotations()) if (annotation.hasQualifiedName(qualifiedName)) return annotation;
    return null;
  }

  public boolean isValid() { return true; }
}
