// Stand-in for the host's YAML plug-in's YamlMetaTypeInspectionBase.
package org.jetbrains.yaml.meta.impl;

public class YamlMetaTypeInspectionBase {
}
