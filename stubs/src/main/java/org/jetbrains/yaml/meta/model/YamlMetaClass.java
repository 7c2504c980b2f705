// Stand-in for the host's YAML plug-in's YamlMetaClass.
package org.jetbrains.yaml.meta.model;

public class YamlMetaClass {
}
