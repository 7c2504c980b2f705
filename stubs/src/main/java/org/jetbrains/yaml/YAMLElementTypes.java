// Stand-in for the host's YAML plug-in's YAMLElementTypes.
package org.jetbrains.yaml;

public class YAMLElementTypes {
  public static final com.intellij.psi.tree.IElementType SCALAR_PLAIN_VALUE = new com.intellij.psi.tree.IElementType("Plain scalar value", YAMLLanguage.INSTANCE);
  public static final com.intellij.psi.tree.IElementType SCALAR_QUOTED_STRING = new com.intellij.psi.tree.IElementType("Quoted scalar value", YAMLLanguage.INSTANCE);

  /** The tokens a scalar value is made of. */
  public static final com.intellij.psi.tree.TokenSet SCALAR_VALUES = com.intellij.psi.tree.TokenSet.create(
    YAMLTokenTypes.SCALAR_STRING, YAMLTokenTypes.SCALAR_DSTRING, YAMLTokenTypes.TEXT, YAMLTokenTypes.SCALAR_LIST, YAMLTokenTypes.SCALAR_TEXT);

  /** The tokens of white space: spaces, indents and line ends. */
  public static final com.intellij.psi.tree.TokenSet SPACE_ELEMENTS = com.intellij.psi.tree.TokenSet.create(
    YAMLTokenTypes.WHITESPACE, YAMLTokenTypes.INDENT, YAMLTokenTypes.EOL);
}
