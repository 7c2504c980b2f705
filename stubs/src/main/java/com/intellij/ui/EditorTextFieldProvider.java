// Stand-in for the host platform's EditorTextFieldProvider: makes editor text fields of a language.
package com.intellij.ui;

public class EditorTextFieldProvider {
  private static final EditorTextFieldProvider INSTANCE = new EditorTextFieldProvider();

  public static EditorTextFieldProvider getInstance() { return INSTANCE; }

  /**
   * A multi-line field for text of the language; the customizations set up its editor, which the stand-in field
   * does not make, so they are not run.
   */
  public EditorTextField getEditorField(com.intellij.lang.Language language, com.intellij.openapi.project.Project project,
                                        Iterable<? extends EditorCustomization> features) {
    return new EditorTextField(com.intellij.openapi.editor.EditorFactory.getInstance().createDocument(""), project, null, false, false);
  }
}
