// Stand-in for the Kotlin plug-in's KtImportList.
package org.jetbrains.kotlin.psi;

public interface KtImportList extends KtElement {

  default java.util.List<KtImportDirective> getImports() {
    java.util.List<KtImportDirective> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiElement child : getChildren()) {
      if (child instanceof KtImportDirective directive) result.add(directive);
    }
    return result;
  }
}
