// Stand-in for the JSON plug-in's JsonFile: a JSON file and its top-level value.
package com.intellij.json.psi;

import com.intellij.psi.PsiFile;

public interface JsonFile extends PsiFile, JsonElement {
  JsonValue getTopLevelValue();
}
