// Stand-in for the JSON plug-in's JsonArray: a JSON array and its values.
package com.intellij.json.psi;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public interface JsonArray extends JsonValue {
  default List<JsonValue> getValueList() {
    List<JsonValue> values = new ArrayList<>();
    for (PsiElement child : getChildren()) if (child instanceof JsonValue value) values.add(value);
    return values;
  }
}
