// Stand-in for the YAML plug-in's YAMLQuotedText.
package org.jetbrains.yaml.psi;

public interface YAMLQuotedText extends YAMLScalar {

  /** Whether the text is in single quotes rather than double quotes. */
  default boolean isSingleQuote() { return getText() != null && getText().startsWith("'"); }
}
