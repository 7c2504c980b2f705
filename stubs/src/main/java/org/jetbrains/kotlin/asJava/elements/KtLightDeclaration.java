// Stand-in for the Kotlin plug-in's KtLightDeclaration.
package org.jetbrains.kotlin.asJava.elements;

public interface KtLightDeclaration<T extends org.jetbrains.kotlin.psi.KtDeclaration, D extends com.intellij.psi.PsiElement> extends KtLightElement<T, D> {
}
