// Stand-in for the Kotlin plug-in's KtSimpleNameReference.
package org.jetbrains.kotlin.idea.references;

public class KtSimpleNameReference implements com.intellij.psi.PsiReference {
}
