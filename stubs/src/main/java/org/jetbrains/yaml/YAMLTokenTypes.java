// Stand-in for the host's YAML plug-in's YAMLTokenTypes.
package org.jetbrains.yaml;

public class YAMLTokenTypes {
  public static final com.intellij.psi.tree.IElementType SCALAR_KEY = new com.intellij.psi.tree.IElementType("scalar key", YAMLLanguage.INSTANCE);
}
