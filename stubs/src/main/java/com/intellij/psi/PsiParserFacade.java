// Stand-in for the host platform's PsiParserFacade.
package com.intellij.psi;

public interface PsiParserFacade {
}
