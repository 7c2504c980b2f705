// Stand-in for the Kotlin plug-in's KtSimpleNameReference.
package org.jetbrains.kotlin.idea.references;

public class KtSimpleNameReference implements com.intellij.psi.PsiReference {

  public enum ShorteningMode { NO_SHORTENING, DELAYED_SHORTENING, FORCED_SHORTENING }

  public com.intellij.psi.PsiElement bindToElement(com.intellij.psi.PsiElement element, ShorteningMode shorteningMode) {
    throw new UnsupportedOperationException("the stand-in has no syntax tree to change");
  }
}
