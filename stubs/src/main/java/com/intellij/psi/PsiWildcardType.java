// Stand-in for the host platform's PsiWildcardType: "?", "? extends T" or "? super T".
package com.intellij.psi;

public class PsiWildcardType extends PsiType {
  private final PsiType bound;
  private final boolean isExtends;

  public PsiWildcardType(PsiType bound, boolean isExtends) {
    this.bound = bound;
    this.isExtends = isExtends;
  }

  public PsiType getBound() { return bound; }

  public boolean isExtends() { return bound != null && isExtends; }

  @Override
  public String getCanonicalText() {
    return bound == null ? "?" : (isExtends ? "? extends " : "? super ") + bound.getCanonicalText();
  }

  /** The bound of "? extends T", else java.lang.Object. */
  public PsiType getExtendsBound() {
    return isExtends() ? bound : new PsiClassReferenceTypeFromText("java.lang.Object");
  }

  private static final class PsiClassReferenceTypeFromText extends PsiType {
    private final String text;

    PsiClassReferenceTypeFromText(String text) { this.text = text; }

    @Override
    public String getCanonicalText() { return text; }
  }
}
