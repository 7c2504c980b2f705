// Stand-in for the host's YAML plug-in's YamlBooleanType.
package org.jetbrains.yaml.meta.model;

public class YamlBooleanType {
}
