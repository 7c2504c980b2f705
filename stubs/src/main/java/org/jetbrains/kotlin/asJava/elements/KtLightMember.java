// Stand-in for the Kotlin plug-in's KtLightMember.
package org.jetbrains.kotlin.asJava.elements;

public interface KtLightMember<D extends com.intellij.psi.PsiMember> extends com.intellij.psi.PsiMember, KtLightDeclaration<org.jetbrains.kotlin.psi.KtDeclaration, D> {
}
