// Stand-in for the host's YAML plug-in's YamlScalarType.
package org.jetbrains.yaml.meta.model;

public class YamlScalarType {
}
