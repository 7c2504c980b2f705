// Stand-in for the host platform's PsiTypeCodeFragment.
package com.intellij.psi;

public interface PsiTypeCodeFragment extends JavaCodeFragment {

  PsiType getType() throws TypeSyntaxException, NoTypeException;

  class TypeSyntaxException extends Exception {
    public TypeSyntaxException(String message) { super(message); }
  }

  class NoTypeException extends Exception {
    public NoTypeException(String message) { super(message); }
  }
}
