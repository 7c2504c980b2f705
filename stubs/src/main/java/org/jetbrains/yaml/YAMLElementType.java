// Stand-in for the host's YAML plug-in's YAMLElementType.
package org.jetbrains.yaml;

public class YAMLElementType {
}
