// Stand-in for the Kotlin plug-in's KtElement.
package org.jetbrains.kotlin.psi;

public interface KtElement extends com.intellij.psi.NavigatablePsiElement {

  default KtFile getContainingKtFile() { return getContainingFile() instanceof KtFile file ? file : null; }

  /** Lets the visitor visit the element as the kind of element it is. */
  default <R, D> R accept(KtVisitor<R, D> visitor, D data) { return visitor.visit(this, data); }
}
