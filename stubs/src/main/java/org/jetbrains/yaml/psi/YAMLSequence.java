// Stand-in for the YAML plug-in's YAMLSequence.
package org.jetbrains.yaml.psi;

import java.util.List;

public interface YAMLSequence extends YAMLCompoundValue {
  /**
   * Always empty here; the YAML plug-in lists the items.
   */
  default List<YAMLSequenceItem> getItems() { return List.of(); }
}
