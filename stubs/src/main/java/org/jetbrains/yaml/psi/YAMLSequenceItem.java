// Stand-in for the host's YAML plug-in's YAMLSequenceItem.
package org.jetbrains.yaml.psi;

public interface YAMLSequenceItem extends YAMLPsiElement {
  /**
   * Always null here; the YAML plug-in gives the item's value.
   */
  default YAMLValue getValue() { return null; }

  /** The key-values of the item's mapping value; empty for other values. */
  default java.util.Collection<YAMLKeyValue> getKeysValues() {
    return getValue() instanceof YAMLMapping mapping ? mapping.getKeyValues() : java.util.List.of();
  }
}
