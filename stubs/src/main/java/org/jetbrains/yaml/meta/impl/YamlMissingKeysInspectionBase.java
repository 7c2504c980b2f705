// Stand-in for the host's YAML plug-in's YamlMissingKeysInspectionBase.
package org.jetbrains.yaml.meta.impl;

public class YamlMissingKeysInspectionBase {
}
