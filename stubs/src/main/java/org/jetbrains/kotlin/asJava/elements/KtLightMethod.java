// Stand-in for the Kotlin plug-in's KtLightMethod.
package org.jetbrains.kotlin.asJava.elements;

public interface KtLightMethod extends com.intellij.psi.PsiMethod, KtLightMember<com.intellij.psi.PsiMethod> {
}
