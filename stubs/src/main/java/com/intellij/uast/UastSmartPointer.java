// Stand-in for the host platform's UastSmartPointer.
package com.intellij.uast;

/** Keeps a UAST element by a smart pointer to its source PSI, so it can be found again after changes. */
public class UastSmartPointer<T extends org.jetbrains.uast.UElement> {

  private final com.intellij.psi.SmartPsiElementPointer<com.intellij.psi.PsiElement> pointer;

  private final Class<T> type;

  public UastSmartPointer(T element, Class<T> type) {
    com.intellij.psi.PsiElement source = element.getSourcePsi();
    this.pointer = source == null ? null : com.intellij.psi.SmartPointerManager.createPointer(source);
    this.type = type;
  }

  /** The element again, or null when its source is gone. */
  public T getElement() {
    com.intellij.psi.PsiElement source = pointer == null ? null : pointer.getElement();
    return source == null ? null : org.jetbrains.uast.UastContextKt.toUElement(source, type);
  }
}
