package com.intellij.jpa.jpb.model.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.SmartPsiElementPointer;

/** A class listed in EntityListeners, and whether it is declared on this entity rather than inherited. */
public class EntityListener {
  private final SmartPsiElementPointer<PsiClass> listenerClass;
  private final boolean current;

  public EntityListener(SmartPsiElementPointer<PsiClass> listenerClass, boolean current) {
    this.listenerClass = listenerClass;
    this.current = current;
  }

  /**
   * Null once the listener class is deleted or its pointer can no longer be restored.
   */
  public PsiClass getListenerClass() {
    return listenerClass.getElement();
  }

  public boolean isCurrent() {
    return current;
  }
}
