// Stand-in for the host's YAML plug-in: YAMLHighlighter, the colours of YAML.
package org.jetbrains.yaml;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public class YAMLHighlighter {
  public static final TextAttributesKey SCALAR_KEY = TextAttributesKey.createTextAttributesKey("YAML_SCALAR_KEY");
}
