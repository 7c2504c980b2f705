// Stand-in for the YAML plug-in's YAMLQuotedText.
package org.jetbrains.yaml.psi;

public interface YAMLQuotedText extends YAMLScalar {
}
