// Stand-in for the host platform's WebReference: a reference to a web address written in text.
package com.intellij.openapi.paths;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;

public class WebReference {
  /** Whether web references may be found in the element's text: text that holds strings. */
  public static boolean isWebReferenceWorthy(PsiElement element) {
    return element instanceof PsiLanguageInjectionHost || element.getChildren().length == 0;
  }
}
