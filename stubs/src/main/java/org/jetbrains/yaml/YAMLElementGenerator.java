// Stand-in for the YAML plug-in's YAMLElementGenerator: makes YAML elements from text; the stand-in host has no YAML
// parser, so only the text helpers work.
package org.jetbrains.yaml;

public class YAMLElementGenerator {
  private final com.intellij.openapi.project.Project project;

  public YAMLElementGenerator(com.intellij.openapi.project.Project project) { this.project = project; }

  public static YAMLElementGenerator getInstance(com.intellij.openapi.project.Project project) { return new YAMLElementGenerator(project); }

  /** The YAML text of nested keys, each on its own line, indented below the one before. */
  public static String createChainedKey(java.util.List<String> keyComponents, int indentAddition) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < keyComponents.size(); i++) {
      if (i > 0) result.append('\n').append(" ".repeat(indentAddition + 2 * i));
      result.append(keyComponents.get(i)).append(':');
    }
    return result.toString();
  }

  /**
   * Every method here that builds PSI throws; the real generator builds the element by parsing
   * dummy YAML text.
   */
  public org.jetbrains.yaml.psi.YAMLFile createDummyYamlWithText(String text) {
    throw new UnsupportedOperationException("the stand-in host has no YAML parser");
  }

  public com.intellij.psi.PsiElement createDocumentMarker() { throw new UnsupportedOperationException("the stand-in host has no YAML parser"); }
  public org.jetbrains.yaml.psi.YAMLSequence createEmptySequence() { throw new UnsupportedOperationException("the stand-in host has no YAML parser"); }
  public org.jetbrains.yaml.psi.YAMLSequenceItem createEmptySequenceItem() { throw new UnsupportedOperationException("the stand-in host has no YAML parser"); }
  public com.intellij.psi.PsiElement createEol() { throw new UnsupportedOperationException("the stand-in host has no YAML parser"); }

  public com.intellij.psi.PsiElement createIndent(int size) { throw new UnsupportedOperationException("the stand-in host has no YAML parser"); }

  public org.jetbrains.yaml.psi.YAMLKeyValue createYamlKeyValue(String keyName, String valueText) {
    throw new UnsupportedOperationException("the stand-in host has no YAML parser");
  }

  public com.intellij.psi.PsiElement createSpace() { throw new UnsupportedOperationException("the stand-in host has no YAML parser"); }
}
