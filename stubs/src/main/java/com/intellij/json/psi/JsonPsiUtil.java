// Stand-in for the JSON plug-in's JsonPsiUtil: where an element stands in a property.
package com.intellij.json.psi;

import com.intellij.psi.PsiElement;

public final class JsonPsiUtil {
  private JsonPsiUtil() { }

  public static boolean isPropertyKey(PsiElement element) {
    return element != null && element.getParent() instanceof JsonProperty property && property.getNameElement() == element;
  }

  public static boolean isPropertyValue(PsiElement element) {
    return element != null && element.getParent() instanceof JsonProperty property && property.getValue() == element;
  }
}
