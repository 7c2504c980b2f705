// Stand-in for the host platform's PsiMethodImpl: the implementation class that callers cast to.
package com.intellij.psi.impl.source;

public abstract class PsiMethodImpl extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.PsiMethod {
}
