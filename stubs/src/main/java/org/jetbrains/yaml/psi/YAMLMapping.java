// Stand-in for the YAML plug-in's YAMLMapping.
package org.jetbrains.yaml.psi;

public interface YAMLMapping extends YAMLCompoundValue {
}
