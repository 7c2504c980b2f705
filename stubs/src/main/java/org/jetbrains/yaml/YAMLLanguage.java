// Stand-in for the host's YAML plug-in's YAMLLanguage.
package org.jetbrains.yaml;

public class YAMLLanguage extends com.intellij.lang.Language {
  public static final YAMLLanguage INSTANCE = new YAMLLanguage();

  private YAMLLanguage() { super("yaml"); }
}
