// Stand-in for the YAML plug-in's YAMLMapping.
package org.jetbrains.yaml.psi;

import java.util.Collection;
import java.util.List;

public interface YAMLMapping extends YAMLCompoundValue {
  /**
   * Always empty here; the YAML plug-in lists the mapping's entries.
   */
  default Collection<YAMLKeyValue> getKeyValues() { return List.of(); }

  /** The key-value of this mapping with the key, or null. */
  default YAMLKeyValue getKeyValueByKey(String keyText) {
    for (YAMLKeyValue keyValue : getKeyValues()) {
      if (keyText.equals(keyValue.getKeyText())) return keyValue;
    }
    return null;
  }

  /** Replaces the key-value of the same key, or adds the key-value. */
  default void putKeyValue(YAMLKeyValue keyValueToAdd) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default void deleteKeyValue(YAMLKeyValue keyValueToDelete) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
