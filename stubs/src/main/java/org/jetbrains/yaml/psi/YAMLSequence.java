// Stand-in for the YAML plug-in's YAMLSequence.
package org.jetbrains.yaml.psi;

public interface YAMLSequence extends YAMLCompoundValue {
}
