// Stand-in for the host's YAML plug-in's YamlNumberType.
package org.jetbrains.yaml.meta.model;

public class YamlNumberType {
}
