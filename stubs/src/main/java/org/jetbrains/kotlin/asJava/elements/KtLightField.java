// Stand-in for the Kotlin plug-in's KtLightField.
package org.jetbrains.kotlin.asJava.elements;

public interface KtLightField extends com.intellij.psi.PsiField, KtLightMember<com.intellij.psi.PsiField> {
}
