// Stand-in for the host platform's PsiTreeChangeAdapter: a PSI tree listener that ignores every change unless told.
package com.intellij.psi;

public abstract class PsiTreeChangeAdapter implements PsiTreeChangeListener {
}
