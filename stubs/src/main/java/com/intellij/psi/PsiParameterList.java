// Stand-in for the host platform's PsiParameterList: the parameters of a method.
package com.intellij.psi;

public interface PsiParameterList extends PsiElement {
  PsiParameter[] getParameters();

  /** The parameter list of a method without parameters. */
  final class Empty extends com.intellij.openapi.util.UserDataHolderBase implements PsiParameterList {
    @Override
    public PsiParameter[] getParameters() { return PsiParameter.EMPTY_ARRAY; }
  }

  default int getParametersCount() { return getParameters().length; }

  default boolean isEmpty() { return getParametersCount() == 0; }
}
