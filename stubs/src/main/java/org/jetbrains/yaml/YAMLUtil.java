// Stand-in for the host's YAML plug-in's YAMLUtil.
package org.jetbrains.yaml;

import com.intellij.psi.PsiElement;

public class YAMLUtil {
  /** Removes the white space around the element; the stand-in host has no YAML tree to change. */
  public static void deleteSurroundingWhitespace(PsiElement element) {
    // This and both createI18nRecord methods throw in this stub; the real ones change the YAML
    // tree.
    throw new UnsupportedOperationException("the stand-in host has no YAML parser");
  }

  /** The column of the element's start in its file. */
  public static int getIndentToThisElement(PsiElement element) {
    String text = element.getContainingFile() == null ? null : element.getContainingFile().getText();
    int offset = element.getTextRange().getStartOffset();
    if (text == null || offset > text.length()) return 0;
    int lineStart = text.lastIndexOf('\n', offset - 1) + 1;
    return offset - lineStart;
  }

  /** Adds the nested keys with the value to the file; the stand-in host has no YAML parser to change the file with. */
  public static com.intellij.psi.PsiElement createI18nRecord(org.jetbrains.yaml.psi.YAMLFile file, String[] keys, String value) {
    throw new UnsupportedOperationException("the stand-in host has no YAML parser");
  }

  /** Adds the nested keys with the value below the context (a document or a sequence item), or in the file's first document. */
  public static com.intellij.psi.PsiElement createI18nRecord(org.jetbrains.yaml.psi.YAMLFile file, org.jetbrains.yaml.psi.YAMLPsiElement context,
                                                             String[] keys, String value) {
    throw new UnsupportedOperationException("the stand-in host has no YAML parser");
  }

  /** The key-value reached through these nested keys from the file's first document, or null. */
  public static org.jetbrains.yaml.psi.YAMLKeyValue getQualifiedKeyInFile(org.jetbrains.yaml.psi.YAMLFile file, String... keys) {
    java.util.List<org.jetbrains.yaml.psi.YAMLDocument> documents = file.getDocuments();
    if (documents.isEmpty() || keys.length == 0) return null;
    org.jetbrains.yaml.psi.YAMLValue value = documents.get(0).getTopLevelValue();
    org.jetbrains.yaml.psi.YAMLKeyValue found = null;
    for (String key : keys) {
      if (!(value instanceof org.jetbrains.yaml.psi.YAMLMapping mapping)) return null;
      found = mapping.getKeyValueByKey(key);
      if (found == null) return null;
      value = found.getValue();
    }
    return found;
  }
}
