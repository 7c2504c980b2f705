// Stand-in for the Kotlin plug-in's KtLightElement.
package org.jetbrains.kotlin.asJava.elements;

/**
 * getKotlinOrigin gives null in this stub; the plug-in's light elements return their Kotlin
 * declaration.
 */
public interface KtLightElement<T extends org.jetbrains.kotlin.psi.KtElement, D extends com.intellij.psi.PsiElement> extends com.intellij.psi.PsiElement {

  /** The Kotlin declaration this Java view was made from. */
  default T getKotlinOrigin() { return null; }
}
