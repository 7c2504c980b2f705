// Stand-in for the host platform's StubBasedPsiElement: an element that may be read from its stub.
package com.intellij.psi;

public interface StubBasedPsiElement<Stub> extends PsiElement {
  /**
   * Always null in this stub, so the element is never read from a stub.
   */
  default Stub getStub() { return null; }
}
