// Stand-in for the YAML plug-in's YAMLValue.
package org.jetbrains.yaml.psi;

public interface YAMLValue extends YAMLPsiElement {
}
