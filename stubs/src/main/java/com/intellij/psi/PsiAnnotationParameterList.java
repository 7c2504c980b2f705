// Stand-in for the host platform's PsiAnnotationParameterList: the name-value pairs of an annotation.
package com.intellij.psi;

public interface PsiAnnotationParameterList extends PsiElement {
  PsiNameValuePair[] getAttributes();

  /** The parameter list of an annotation without parameters. */
  final class Empty extends com.intellij.openapi.util.UserDataHolderBase implements PsiAnnotationParameterList {
    @Override
    public PsiNameValuePair[] getAttributes() { return new PsiNameValuePair[0]; }
  }
}
