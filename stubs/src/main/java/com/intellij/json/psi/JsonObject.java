// Stand-in for the JSON plug-in's JsonObject: a JSON object and its properties.
package com.intellij.json.psi;

import java.util.List;

public interface JsonObject extends JsonValue {
  List<JsonProperty> getPropertyList();

  default JsonProperty findProperty(String name) {
    for (JsonProperty property : getPropertyList()) {
      if (name.equals(property.getName())) return property;
    }
    return null;
  }
}
