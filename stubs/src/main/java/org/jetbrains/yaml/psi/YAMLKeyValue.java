// Stand-in for the YAML plug-in's YAMLKeyValue.
package org.jetbrains.yaml.psi;

public interface YAMLKeyValue extends YAMLPsiElement {
}
