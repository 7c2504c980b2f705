// Stand-in for the Kotlin plug-in's KtValueArgumentList.
package org.jetbrains.kotlin.psi;

public interface KtValueArgumentList extends KtElement {

  default java.util.List<KtValueArgument> getArguments() {
    java.util.List<KtValueArgument> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiElement child : getChildren()) {
      if (child instanceof KtValueArgument argument) result.add(argument);
    }
    return result;
  }

  default KtValueArgument addArgument(KtValueArgument argument) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default void removeArgument(KtValueArgument argument) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
