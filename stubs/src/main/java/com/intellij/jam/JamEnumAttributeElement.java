// Stand-in for the host platform's JamEnumAttributeElement: an annotation attribute naming an enum constant.
package com.intellij.jam;

import com.intellij.psi.PsiAnnotationMemberValue;

public class JamEnumAttributeElement<E extends Enum<E>> {
  private final PsiAnnotationMemberValue myValue;
  private final Class<E> myEnumClass;

  /** The value is null when the annotation does not set the attribute. */
  public JamEnumAttributeElement(PsiAnnotationMemberValue value, Class<E> enumClass) {
    myValue = value;
    myEnumClass = enumClass;
  }

  /** The constant named by the attribute (written plain or qualified), or null. */
  public E getValue() {
    if (myValue == null || myValue.getText() == null) return null;
    String text = myValue.getText().trim();
    String name = text.substring(text.lastIndexOf('.') + 1);
    for (E constant : myEnumClass.getEnumConstants()) {
      if (constant.name().equals(name)) return constant;
    }
    return null;
  }
}
