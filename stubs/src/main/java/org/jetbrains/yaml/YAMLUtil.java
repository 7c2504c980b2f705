// Stand-in for the host's YAML plug-in's YAMLUtil.
package org.jetbrains.yaml;

import com.intellij.psi.PsiElement;

public class YAMLUtil {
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
}
