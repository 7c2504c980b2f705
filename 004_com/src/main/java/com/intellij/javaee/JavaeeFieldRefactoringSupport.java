package com.intellij.javaee;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.psi.PsiElement;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/** Tells a rename which model field an element stands for, and which getters and setters go with that field. */
public interface JavaeeFieldRefactoringSupport<T extends CommonModelElement> {
  /**
   * Null when the element stands for no model field of this support.
   */
  @Nullable T getModelElement(PsiElement element);

  /** Whether the getters and setters are renamed too (the user may be asked). */
  boolean askUserIfAccessorsShouldBeTakenIntoAccount(T modelElement, PsiElement originalElement);

  /**
   * The getters and setters of the field that are renamed with it.
   */
  Collection<PsiElement> getAccessors(T modelElement);
}
