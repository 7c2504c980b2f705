// Stand-in for the Kotlin plug-in's KtClassBody.
package org.jetbrains.kotlin.psi;

public interface KtClassBody extends KtElement {

  default java.util.List<KtDeclaration> getDeclarations() {
    java.util.List<KtDeclaration> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiElement child : getChildren()) {
      if (child instanceof KtDeclaration declaration) result.add(declaration);
    }
    return result;
  }

  /**
   * Any first child here; the plug-in returns only an LBRACE token, else null.
   */
  default com.intellij.psi.PsiElement getLBrace() { return getFirstChild(); }

  default com.intellij.psi.PsiElement getRBrace() { return getLastChild(); }

  /** The companion objects declared in the body. */
  default java.util.List<KtObjectDeclaration> getAllCompanionObjects() {
    java.util.List<KtObjectDeclaration> result = new java.util.ArrayList<>();
    for (KtDeclaration declaration : getDeclarations()) {
      if (declaration instanceof KtObjectDeclaration object && object.isCompanion()) result.add(object);
    }
    return result;
  }
}
