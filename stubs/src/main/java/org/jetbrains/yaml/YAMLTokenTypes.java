// Stand-in for the host's YAML plug-in's YAMLTokenTypes.
package org.jetbrains.yaml;

public class YAMLTokenTypes {
}
