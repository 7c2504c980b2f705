// Stand-in for the host's YAML plug-in's YAMLElementTypes.
package org.jetbrains.yaml;

public class YAMLElementTypes {
}
