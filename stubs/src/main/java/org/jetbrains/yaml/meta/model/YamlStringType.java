// Stand-in for the host's YAML plug-in's YamlStringType.
package org.jetbrains.yaml.meta.model;

public class YamlStringType {
}
