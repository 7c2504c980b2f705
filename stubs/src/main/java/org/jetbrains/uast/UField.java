// Stand-in for the host platform's UAST UField.
package org.jetbrains.uast;

public interface UField extends UDeclaration, com.intellij.psi.PsiField {
}
