package com.intellij.jpa.jpb.model.model;

import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;

/** An entity or mapped superclass that comes from a library: it is read like any other but never written. */
public class BaseEntity extends EntityPsi {
  /**
   * Protected, so only subclasses and this package can create one.
   */
  protected BaseEntity(@NotNull PsiClass psiClass) {
    super(psiClass);
  }
}
