// Stand-in for the YAML plug-in's YAMLScalar.
package org.jetbrains.yaml.psi;

public interface YAMLScalar extends YAMLValue {
  /** The value without quotes and escapes. */
  default String getTextValue() { return com.intellij.openapi.util.text.StringUtil.unquoteString(getText()); }

  default boolean isMultiline() { return getText() != null && getText().contains("\n"); }
}
