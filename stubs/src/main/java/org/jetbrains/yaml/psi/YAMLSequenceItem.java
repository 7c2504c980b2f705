// Stand-in for the host's YAML plug-in's YAMLSequenceItem.
package org.jetbrains.yaml.psi;

public interface YAMLSequenceItem extends YAMLPsiElement {
  default YAMLValue getValue() { return null; }
}
