// Stand-in for the host's YAML plug-in's YAMLTokenTypes.
package org.jetbrains.yaml;

public class YAMLTokenTypes {
  public static final com.intellij.psi.tree.IElementType SCALAR_KEY = new com.intellij.psi.tree.IElementType("scalar key", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType INDENT = new com.intellij.psi.tree.IElementType("indent", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType WHITESPACE = new com.intellij.psi.tree.IElementType("whitespace", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType DOCUMENT_MARKER = new com.intellij.psi.tree.IElementType("---", YAMLLanguage.INSTANCE);
  public static final com.intellij.psi.tree.IElementType COMMENT = new com.intellij.psi.tree.IElementType("comment", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType EOL = new com.intellij.psi.tree.IElementType("Eol", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType COLON = new com.intellij.psi.tree.IElementType(":", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType TEXT = new com.intellij.psi.tree.IElementType("text", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType SCALAR_STRING = new com.intellij.psi.tree.IElementType("scalar string", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType SCALAR_DSTRING = new com.intellij.psi.tree.IElementType("scalar dstring", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType SCALAR_LIST = new com.intellij.psi.tree.IElementType("scalar list", YAMLLanguage.INSTANCE);

  public static final com.intellij.psi.tree.IElementType SCALAR_TEXT = new com.intellij.psi.tree.IElementType("scalar text", YAMLLanguage.INSTANCE);
}
