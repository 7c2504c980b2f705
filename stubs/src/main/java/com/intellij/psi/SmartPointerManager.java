// Stand-in for the host platform's SmartPointerManager.
package com.intellij.psi;

public abstract class SmartPointerManager {
  private static final SmartPointerManager INSTANCE = new SmartPointerManager() { };

  public static SmartPointerManager getInstance(com.intellij.openapi.project.Project project) { return INSTANCE; }

  /** A pointer that gives the element while it is valid. */
  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return SmartPointersKt.createSmartPointer(element);
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element, PsiFile containingFile) {
    // Ignores the file here; the platform uses it as a hint.
    return createSmartPsiElementPointer(element);
  }

  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) {
    return getInstance(element.getProject()).createSmartPsiElementPointer(element);
  }
}
