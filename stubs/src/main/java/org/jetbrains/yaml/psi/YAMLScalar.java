// Stand-in for the YAML plug-in's YAMLScalar.
package org.jetbrains.yaml.psi;

public interface YAMLScalar extends YAMLValue {
}
