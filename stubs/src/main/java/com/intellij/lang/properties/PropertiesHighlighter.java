// Stand-in for the properties plug-in's PropertiesHighlighter: the colour keys of properties files.
package com.intellij.lang.properties;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public class PropertiesHighlighter {
  public enum PropertiesComponent {
    PROPERTY_KEY(TextAttributesKey.createTextAttributesKey("PROPERTIES.KEY")),
    PROPERTY_VALUE(TextAttributesKey.createTextAttributesKey("PROPERTIES.VALUE"));

    private final TextAttributesKey textAttributesKey;

    PropertiesComponent(TextAttributesKey key) { textAttributesKey = key; }

    public TextAttributesKey getTextAttributesKey() { return textAttributesKey; }
  }
}
