// Stand-in for the host platform's PsiNameHelper: Java's rules for names.
package com.intellij.psi;

public abstract class PsiNameHelper {

  /** The name after the last dot, without type arguments: "java.util.List<String>" gives "List". */
  public static String getShortClassName(String referenceText) {
    String text = referenceText.contains("<") ? referenceText.substring(0, referenceText.indexOf('<')) : referenceText;
    return text.substring(text.lastIndexOf('.') + 1).trim();
  }

  public static PsiNameHelper getInstance(com.intellij.openapi.project.Project project) {
    return new PsiNameHelper() { };
  }

  /** A Java identifier that is not a keyword or literal. */
  public boolean isIdentifier(String text) {
    if (text == null || text.isEmpty() || com.intellij.psi.util.PsiUtil.isKeyword(text, null)) return false;
    if (!Character.isJavaIdentifierStart(text.charAt(0))) return false;
    for (int i = 1; i < text.length(); i++) {
      if (!Character.isJavaIdentifierPart(text.charAt(i))) return false;
    }
    return true;
  }

  /** Identifiers joined by dots, such as a package or class name. */
  public boolean isQualifiedName(String text) {
    if (text == null || text.isEmpty()) return false;
    for (String part : text.split("\\.", -1)) {
      if (!isIdentifier(part)) return false;
    }
    return true;
  }
}
