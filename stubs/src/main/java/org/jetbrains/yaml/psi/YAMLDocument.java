// Stand-in for the host's YAML plug-in's YAMLDocument.
package org.jetbrains.yaml.psi;

public class YAMLDocument {
}
