// Stand-in for the YAML plug-in's YAMLCompoundValue.
package org.jetbrains.yaml.psi;

public interface YAMLCompoundValue extends YAMLValue {
}
