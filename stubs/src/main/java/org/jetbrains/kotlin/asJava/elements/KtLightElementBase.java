// Stand-in for the Kotlin plug-in's KtLightElementBase.
package org.jetbrains.kotlin.asJava.elements;

public abstract class KtLightElementBase extends com.intellij.psi.impl.light.LightElement {

  /**
   * Always null here, unlike the plug-in, which returns the Kotlin element.
   */
  public org.jetbrains.kotlin.psi.KtElement getKotlinOrigin() { return null; }
}
