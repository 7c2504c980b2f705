// Stand-in for the host platform's JavaReferenceEditorUtil: documents for editors of a Java class or package reference.
package com.intellij.ui;

public final class JavaReferenceEditorUtil {
  private JavaReferenceEditorUtil() { }

  /** A document holding the text; the host backs it with a Java code fragment for completion, the stand-in with plain text. */
  public static com.intellij.openapi.editor.Document createDocument(String text, com.intellij.openapi.project.Project project,
                                                                    boolean isClassesAccepted,
                                                                    com.intellij.psi.JavaCodeFragment.VisibilityChecker checker) {
    return com.intellij.openapi.editor.EditorFactory.getInstance().createDocument(text);
  }
}
