// Stand-in for the host platform's BeanPropertyElement: a bean property (getter and setter) as one PSI element.
package com.intellij.psi.impl.beanProperties;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.FakePsiElement;

public class BeanPropertyElement extends FakePsiElement {
  private final PsiMethod method;
  private final String name;

  public BeanPropertyElement(PsiMethod method, String name) {
    this.method = method;
    this.name = name;
  }

  public PsiMethod getMethod() { return method; }

  @Override
  public String getName() { return name; }

  /** The type of the property: the getter's return type, else the setter's parameter type. */
  public PsiType getPropertyType() {
    if (method.getParameters().length == 1) return method.getParameters()[0].getType();
    return method.getReturnType();
  }
}
