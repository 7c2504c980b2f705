// Stand-in for the host platform's ConfigFileVersion: one version of a descriptor, with its template.
package com.intellij.util.descriptors;

public class ConfigFileVersion {
  private final String name;
  private final String templateName;

  public ConfigFileVersion(String name, String templateName) {
    this.name = name;
    this.templateName = templateName;
  }

  public String getName() { return name; }

  public String getTemplateName() { return templateName; }

  @Override
  public String toString() { return name; }
}
