package com.intellij.jpa.jpb.model.core.model;

import com.intellij.psi.PsiElement;

/**
 * An annotation parameter whose value is a constant: the annotation's class, the parameter's
 * name, the constant it refers to (null while the constant is still to be made) and its value.
 */
public class ConstantAttributeValue {
  private final String annotationFqn;
  private final String attributeName;
  private final PsiElement constantElement;
  private final String value;

  /**
   * Nothing is changed after construction; constantElement may be null, the other values are kept
   * as given.
   */
  public ConstantAttributeValue(String annotationFqn, String attributeName, PsiElement constantElement, String value) {
    this.annotationFqn = annotationFqn;
    this.attributeName = attributeName;
    this.constantElement = constantElement;
    this.value = value;
  }

  public String getAnnotationFqn() {
    return annotationFqn;
  }

  public String getAttributeName() {
    return attributeName;
  }

  public PsiElement getConstantElement() {
    return constantElement;
  }

  public String getValue() {
    return value;
  }
}
