// Stand-in for the host platform's PsiReferenceBase: a reference from a range of an element's text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;
  private TextRange myRangeInElement;
  protected boolean mySoft;

  protected PsiReferenceBase(T element, TextRange rangeInElement, boolean soft) {
    myElement = element;
    myRangeInElement = rangeInElement;
    mySoft = soft;
  }

  protected PsiReferenceBase(T element, TextRange rangeInElement) { this(element, rangeInElement, false); }

  protected PsiReferenceBase(T element, boolean soft) { this(element, null, soft); }

  protected PsiReferenceBase(T element) { this(element, null, false); }

  @Override
  @org.jetbrains.annotations.NotNull
  public T getElement() { return myElement; }

  @Override
  public TextRange getRangeInElement() {
    if (myRangeInElement == null) myRangeInElement = calculateDefaultRangeInElement();
    return myRangeInElement;
  }

  public void setRangeInElement(TextRange range) { myRangeInElement = range; }

  /** The range when none was given: the value of the element. */
  protected TextRange calculateDefaultRangeInElement() { return ElementManipulators.getValueTextRange(myElement); }

  /** The text of the reference's range. */
  public String getValue() {
    String text = myElement.getText();
    TextRange range = getRangeInElement();
    return text == null || range.getEndOffset() > text.length() ? "" : range.substring(text);
  }

  @Override
  public String getCanonicalText() { return getValue(); }

  @Override
  public boolean isSoft() { return mySoft; }

  public Object[] getVariants() { return new Object[0]; }

  /** A reference that resolves to the given element. */
  public static <T extends PsiElement> PsiReferenceBase<T> createSelfReference(T element, PsiElement resolveTo) {
    return new PsiReferenceBase<>(element, true) {
      @Override
      public PsiElement resolve() { return resolveTo; }
    };
  }

  /** A reference that can resolve to several elements; it resolves to one when exactly one result is valid. */
  public abstract static class Poly<T extends PsiElement> extends PsiReferenceBase<T> implements PsiPolyVariantReference {
    protected Poly(T element, TextRange rangeInElement, boolean soft) { super(element, rangeInElement, soft); }

    protected Poly(T element, boolean soft) { super(element, soft); }

    protected Poly(T element) { super(element); }

    @Override
    public PsiElement resolve() {
      ResolveResult[] results = multiResolve(false);
      return results.length == 1 ? results[0].getElement() : null;
    }
  }
}
