// Stand-in for the host's YAML plug-in's YamlIntegerType.
package org.jetbrains.yaml.meta.model;

public class YamlIntegerType {
}
