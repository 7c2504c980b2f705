// Stand-in for the host platform's CommonModelElement: an element of a framework model, from XML or from annotations.
package com.intellij.jam.model.common;

public interface CommonModelElement {
  default boolean isValid() { return true; }

  /** The PSI element that identifies this model element (its class, field or XML tag). */
  default com.intellij.psi.PsiElement getIdentifyingPsiElement() { return null; }
}
