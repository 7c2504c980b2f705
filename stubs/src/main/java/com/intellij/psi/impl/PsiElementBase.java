// Stand-in for the host platform's PsiElementBase.
package com.intellij.psi.impl;

public abstract class PsiElementBase implements com.intellij.psi.NavigatablePsiElement {
}
