// Stand-in for the host platform's Editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import com.intellij.openapi.editor.event.EditorMouseEventArea;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
  CaretModel getCaretModel();

  /**
   * This stub gives null unless overridden; the platform's Editor always has a document.
   */
  default Document getDocument() { return null; }

  default Project getProject() { return null; }

  default boolean isDisposed() { return false; }

  default EditorGutter getGutter() { return this instanceof com.intellij.openapi.editor.ex.EditorEx ex ? ex.getGutterComponentEx() : null; }

  default EditorMouseEventArea getMouseEventArea(java.awt.event.MouseEvent event) { return EditorMouseEventArea.EDITING_AREA; }

  /** The component that shows the text. */
  default javax.swing.JComponent getContentComponent() { return null; }

  /** The component of the whole editor. */
  default javax.swing.JComponent getComponent() { return getContentComponent(); }

  default ScrollingModel getScrollingModel() { return null; }

  /**
   * This stub gives null unless overridden; the platform's Editor always has settings.
   */
  default EditorSettings getSettings() { return null; }

  default com.intellij.openapi.editor.markup.MarkupModel getMarkupModel() { return null; }

  /** The line and column at a point of the content component; the stand-in without layout counts lines only. */
  default LogicalPosition xyToLogicalPosition(java.awt.Point point) { return new LogicalPosition(0, 0); }

  /** The document offset of a line and column, kept within the line. */
  default int logicalPositionToOffset(LogicalPosition position) {
    Document document = getDocument();
    if (document == null) return 0;
    int line = Math.min(Math.max(position.line, 0), document.getLineCount() - 1);
    return Math.min(document.getLineStartOffset(line) + position.column, document.getLineEndOffset(line));
  }

  /** The point of a visual position in the content component; the stand-in without layout answers the origin. */
  default java.awt.Point visualPositionToXY(VisualPosition position) { return new java.awt.Point(0, 0); }

  /** The file the editor shows, or null for an editor of plain text. */
  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return null; }
}
