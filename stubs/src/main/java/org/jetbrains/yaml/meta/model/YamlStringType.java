// Stand-in for the host's YAML plug-in's YamlStringType: any scalar text.
package org.jetbrains.yaml.meta.model;

public class YamlStringType extends YamlScalarType {
  private static final YamlStringType INSTANCE = new YamlStringType();

  public static YamlStringType getInstance() { return INSTANCE; }

  protected YamlStringType() { super("string"); }

  protected YamlStringType(String typeName) { super(typeName); }
}
