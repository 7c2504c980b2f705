// Stand-in for the host platform's PsiClassObjectAccessExpressionImpl: the implementation class that callers cast to.
package com.intellij.psi.impl.source.tree.java;

public abstract class PsiClassObjectAccessExpressionImpl extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.PsiClassObjectAccessExpression {
}
