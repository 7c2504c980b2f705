// Stand-in for the host platform's PsiMethod.
package com.intellij.psi;

public interface PsiMethod extends PsiMember {

  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  default String getName() { return null; }

  default PsiType getReturnType() { return null; }

  default PsiParameterList getParameterList() { return new PsiParameterList.Empty(); }

  default PsiTypeElement getReturnTypeElement() { return null; }

  default PsiTypeParameterList getTypeParameterList() { return null; }

  default PsiCodeBlock getBody() { return null; }

  default boolean isConstructor() { return false; }

  default PsiReferenceList getThrowsList() { return null; }
}
