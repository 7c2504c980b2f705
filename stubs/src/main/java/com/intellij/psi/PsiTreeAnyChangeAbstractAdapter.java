// Stand-in for the host platform's PsiTreeAnyChangeAbstractAdapter: one callback for any change in a file.
package com.intellij.psi;

public abstract class PsiTreeAnyChangeAbstractAdapter implements PsiTreeChangeListener {
  protected abstract void onChange(PsiFile file);
}
