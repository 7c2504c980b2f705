// Stand-in for the Kotlin plug-in's KtElement.
package org.jetbrains.kotlin.psi;

public interface KtElement extends com.intellij.psi.NavigatablePsiElement {
}
