// Stand-in for the host platform's PsiParserFacade.
package com.intellij.psi;

public interface PsiParserFacade {

  static PsiParserFacade getInstance(com.intellij.openapi.project.Project project) { return new PsiParserFacade() { }; }

  /** A white space element; the stand-in host parses no text. */
  default PsiElement createWhiteSpaceFromText(String text) {
    throw new UnsupportedOperationException("the stand-in host parses no text");
  }
}
