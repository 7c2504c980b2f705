// Stand-in for the host's YAML plug-in's YamlReferenceType.
package org.jetbrains.yaml.meta.model;

public class YamlReferenceType {
}
