// Stand-in for the host platform's FakePsiElement: a PSI element that no file holds.
package com.intellij.psi.impl;

public class FakePsiElement extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.PsiElement {
  public String getName() { return null; }

  /** Goes to what the element stands for; a fake element goes nowhere unless told. */
  public void navigate(boolean requestFocus) { }

  public javax.swing.Icon getIcon(boolean open) { return null; }

  @Override
  public String getText() { return getName(); }
}
