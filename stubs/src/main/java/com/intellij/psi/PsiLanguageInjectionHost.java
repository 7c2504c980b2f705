// Stand-in for the host platform's PsiLanguageInjectionHost: an element (such as a string literal) that can hold another language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {

  /** Told of each fragment injected into a host: its PSI and the host ranges it came from. */
  @FunctionalInterface
  interface InjectedPsiVisitor {
    void visit(PsiFile injectedPsi, java.util.List<Shred> places);
  }

  /** One host range of an injected fragment. */
  interface Shred {
  }
}
