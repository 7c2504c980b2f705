// Stand-in for the host's YAML plug-in's YAMLLanguage.
package org.jetbrains.yaml;

public class YAMLLanguage {
}
