// Stand-in for the Kotlin plug-in's KtLightClass.
package org.jetbrains.kotlin.asJava.classes;

public interface KtLightClass extends com.intellij.psi.PsiClass, org.jetbrains.kotlin.asJava.elements.KtLightDeclaration<org.jetbrains.kotlin.psi.KtClassOrObject, com.intellij.psi.PsiClass> {
}
