// Stand-in for the Kotlin plug-in's KtNamedFunction.
package org.jetbrains.kotlin.psi;

public interface KtNamedFunction extends KtFunction {

  /**
   * Always null here, unlike the plug-in, even for extension functions.
   */
  default KtTypeReference getReceiverTypeReference() { return null; }

  @Override
  default org.jetbrains.kotlin.kdoc.psi.api.KDoc getDocComment() { return null; }
}
