// Stand-in for the host platform's WebReference: a reference to a web address written in text.
package com.intellij.openapi.paths;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;

public class WebReference extends com.intellij.psi.PsiReferenceBase<PsiElement> {
  private final String url;

  /** A reference from the whole element to the address. */
  public WebReference(PsiElement element, String url) {
    super(element, true);
    this.url = url;
  }

  public String getUrl() { return url; }

  /**
   * The element itself here, unlike the platform's separate element for the address.
   */
  @Override
  public PsiElement resolve() { return getElement(); }

  /** Whether web references may be found in the element's text: text that holds strings. */
  public static boolean isWebReferenceWorthy(PsiElement element) {
    return element instanceof PsiLanguageInjectionHost || element.getChildren().length == 0;
  }
}
