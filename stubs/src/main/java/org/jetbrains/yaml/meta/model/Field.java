// Stand-in for the host's YAML plug-in's Field.
package org.jetbrains.yaml.meta.model;

public class Field {
}
