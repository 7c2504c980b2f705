// Stand-in for the host's YAML plug-in's YamlMetaTypeProvider.
package org.jetbrains.yaml.meta.impl;

public class YamlMetaTypeProvider {
}
