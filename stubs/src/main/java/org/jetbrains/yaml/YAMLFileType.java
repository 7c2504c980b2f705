// Stand-in for the host's YAML plug-in's YAMLFileType.
package org.jetbrains.yaml;

public class YAMLFileType {
}
