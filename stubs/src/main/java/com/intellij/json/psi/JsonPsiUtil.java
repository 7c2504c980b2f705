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

  /** Adds the property to the object, first or last; the stand-in has no syntax tree to change. */
  public static com.intellij.json.psi.JsonProperty addProperty(com.intellij.json.psi.JsonObject jsonObject, com.intellij.json.psi.JsonProperty property, boolean first) {
    throw new UnsupportedOperationException("the stand-in has no syntax tree to change");
  }
}
