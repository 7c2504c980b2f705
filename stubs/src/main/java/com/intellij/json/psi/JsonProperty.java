// Stand-in for the JSON plug-in's JsonProperty: a name and its value in a JSON object.
package com.intellij.json.psi;

public interface JsonProperty extends JsonElement {
  String getName();

  JsonValue getNameElement();

  JsonValue getValue();
}
