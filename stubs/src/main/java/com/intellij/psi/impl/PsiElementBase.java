// Stand-in for the host platform's PsiElementBase.
package com.intellij.psi.impl;

public abstract class PsiElementBase extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.NavigatablePsiElement {
}
