// Stand-in for the host's YAML plug-in's YamlMetaType.
package org.jetbrains.yaml.meta.model;

public interface YamlMetaType {
}
