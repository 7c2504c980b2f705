// Stand-in for the host's YAML plug-in's YamlEnumType.
package org.jetbrains.yaml.meta.model;

public class YamlEnumType {
}
