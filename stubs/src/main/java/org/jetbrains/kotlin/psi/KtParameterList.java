// Stand-in for the Kotlin plug-in's KtParameterList.
package org.jetbrains.kotlin.psi;

public interface KtParameterList extends KtElement {

  default java.util.List<KtParameter> getParameters() {
    java.util.List<KtParameter> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiElement child : getChildren()) {
      if (child instanceof KtParameter parameter) result.add(parameter);
    }
    return result;
  }

  default KtParameter addParameter(KtParameter parameter) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
