// Stand-in for the host's YAML plug-in's YamlAnything.
package org.jetbrains.yaml.meta.model;

public class YamlAnything {
}
