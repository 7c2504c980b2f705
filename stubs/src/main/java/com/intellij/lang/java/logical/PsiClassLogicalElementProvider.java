// Stand-in for the host platform's PsiClassLogicalElementProvider.
package com.intellij.lang.java.logical;

public abstract class PsiClassLogicalElementProvider<T> implements com.intellij.ide.structureView.logical.LogicalStructureElementsProvider<com.intellij.psi.PsiClass, T> {

  /** The model object for the class, or null when the class has none. */
  public abstract T convert(com.intellij.psi.PsiClass p);

  @Override
  public java.util.List<T> getElements(com.intellij.psi.PsiClass parent) {
    T element = convert(parent);
    return element == null ? java.util.List.of() : java.util.List.of(element);
  }
}
