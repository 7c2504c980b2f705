// Stand-in for the host's YAML plug-in's YamlAnything: any value; any key of it is again anything.
package org.jetbrains.yaml.meta.model;

public class YamlAnything extends YamlMetaType {
  private static final YamlAnything INSTANCE = new YamlAnything("anything");

  public static YamlAnything getInstance() { return INSTANCE; }

  protected YamlAnything(String typeName) { super(typeName); }

  @Override
  public Field findFeatureByName(String name) { return new Field(name, this); }
}
