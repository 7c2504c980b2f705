// Stand-in for the host platform's ElementManipulators: the value part of an element's text, which is the text inside
// matching quotes when the text is quoted, and the whole text otherwise.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public final class ElementManipulators {
  private ElementManipulators() { }

  /**
   * Quotes decide here; the host asks the element's manipulator.
   */
  public static TextRange getValueTextRange(PsiElement element) {
    String text = element.getText();
    int length = text == null ? 0 : text.length();
    if (length >= 2) {
      char first = text.charAt(0);
      if ((first == '"' || first == '\'') && text.charAt(length - 1) == first) return new TextRange(1, length - 1);
    }
    return new TextRange(0, length);
  }

  public static String getValueText(PsiElement element) {
    return getValueTextRange(element).substring(element.getText() == null ? "" : element.getText());
  }

  public static int getOffsetInElement(PsiElement element) { return getValueTextRange(element).getStartOffset(); }
}
