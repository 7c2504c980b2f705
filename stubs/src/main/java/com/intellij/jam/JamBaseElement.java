// Stand-in for the host platform's JamBaseElement: a JAM element of one annotated declaration.
package com.intellij.jam;

import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

public abstract class JamBaseElement<Psi extends PsiModifierListOwner> implements JamElement {
  private final PsiElementRef<Psi> myPsiRef;

  @SuppressWarnings("unchecked")
  protected JamBaseElement(PsiElementRef<?> ref) { myPsiRef = (PsiElementRef<Psi>)ref; }

  public PsiElementRef<Psi> getPsiElementRef() { return myPsiRef; }

  public Psi getPsiElement() { return myPsiRef.getPsiElement(); }

  public boolean isValid() { return myPsiRef.isValid(); }
}
