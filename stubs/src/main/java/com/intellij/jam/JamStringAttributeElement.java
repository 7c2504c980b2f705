// Stand-in for the host platform's JamStringAttributeElement: a string attribute of an annotation and its converted value.
package com.intellij.jam;

import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiLiteral;

public class JamStringAttributeElement<T> {
  private final PsiAnnotationMemberValue myValue;
  private final JamConverter<T> myConverter;

  /** The value is null when the annotation does not set the attribute. */
  public JamStringAttributeElement(PsiAnnotationMemberValue value, JamConverter<T> converter) {
    myValue = value;
    myConverter = converter;
  }

  public PsiLiteral getPsiLiteral() { return myValue instanceof PsiLiteral literal ? literal : null; }

  public String getStringValue() {
    PsiLiteral literal = getPsiLiteral();
    // Only a plain string literal gives a value in this stub; the platform also evaluates constant
    // expressions, such as a reference to a String constant.
    return literal != null && literal.getValue() instanceof String s ? s : null;
  }

  public T getValue() { return myConverter.fromString(getStringValue(), this); }
}
