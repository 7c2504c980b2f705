// Stand-in for the host's YAML plug-in's YAMLFile.
package org.jetbrains.yaml.psi;

public interface YAMLFile {
}
