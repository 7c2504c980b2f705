package com.intellij.jpa.jpb.model.model;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;

/** A method description that also keeps a pointer to its source method. */
public class MethodPsi extends Method {
  private final SmartPsiElementPointer<PsiMethod> pointer;

  public MethodPsi(PsiMethod psiMethod) {
    // Only the pointer is set; the name and type stay null until their setters are called.
    pointer = SmartPointerManager.createPointer(psiMethod);
  }

  public PsiMethod getPsiMethod() {
    return pointer.getElement();
  }
}
