// Stand-in for the host's YAML plug-in's YAMLDocument.
package org.jetbrains.yaml.psi;

public class YAMLDocument extends com.intellij.openapi.util.UserDataHolderBase implements YAMLPsiElement {
  /** The document's value; the stand-in has no YAML parser, so a document has none. */
  public YAMLValue getTopLevelValue() { return null; }
}
