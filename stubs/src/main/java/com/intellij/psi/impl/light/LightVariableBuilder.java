// Stand-in for the host platform's LightVariableBuilder: a variable that exists only in memory, not in a file.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;

public class LightVariableBuilder extends LightElement implements PsiVariable {
  private final String name;
  private final PsiType type;
  private final PsiElement navigationElement;

  public LightVariableBuilder(String name, PsiType type, PsiElement navigationElement) {
    this.name = name;
    this.type = type;
    this.navigationElement = navigationElement;
  }

  @Override
  public String getName() { return name; }

  @Override
  public PsiType getType() { return type; }

  @Override
  public PsiElement getNavigationElement() { return navigationElement; }

  @Override
  public String toString() { return "Light variable: " + name; }
}
