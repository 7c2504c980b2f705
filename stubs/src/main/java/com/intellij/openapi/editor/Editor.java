// Stand-in for the host platform's Editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import com.intellij.openapi.editor.event.EditorMouseEventArea;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
  CaretModel getCaretModel();

  default Document getDocument() { return null; }

  default Project getProject() { return null; }

  default boolean isDisposed() { return false; }

  default EditorMouseEventArea getMouseEventArea(java.awt.event.MouseEvent event) { return EditorMouseEventArea.EDITING_AREA; }

  /** The component that shows the text. */
  default javax.swing.JComponent getContentComponent() { return null; }
}
