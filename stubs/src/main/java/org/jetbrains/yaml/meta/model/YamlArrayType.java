// Stand-in for the host's YAML plug-in's YamlArrayType.
package org.jetbrains.yaml.meta.model;

public class YamlArrayType {
}
