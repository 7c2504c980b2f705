// Stand-in for the Kotlin plug-in's KtFile.
package org.jetbrains.kotlin.psi;

public interface KtFile extends com.intellij.psi.PsiClassOwner, KtAnnotated {
}
