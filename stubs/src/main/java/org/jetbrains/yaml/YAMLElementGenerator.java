// Stand-in for the YAML plug-in's YAMLElementGenerator.
package org.jetbrains.yaml;

public class YAMLElementGenerator {
}
