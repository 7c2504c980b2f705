// Stand-in for the host platform's XSourcePositionImpl: a line and offset of a file, the one computed from the other
// through the file's document.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.xdebugger.XSourcePosition;

public final class XSourcePositionImpl implements XSourcePosition {
  private final VirtualFile file;
  private final int line;
  private final int offset;

  private XSourcePositionImpl(VirtualFile file, int line, int offset) {
    this.file = file;
    this.line = line;
    this.offset = offset;
  }

  /** The start of the line, or null without a file. */
  public static XSourcePositionImpl create(VirtualFile file, int line) {
    if (file == null) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    int offset = document == null || line >= document.getLineCount() ? 0 : document.getLineStartOffset(line);
    return new XSourcePositionImpl(file, line, offset);
  }

  /** The offset's place, or null without a file. */
  public static XSourcePositionImpl createByOffset(VirtualFile file, int offset) {
    if (file == null) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    int line = document == null || offset > document.getTextLength() ? 0 : document.getLineNumber(offset);
    return new XSourcePositionImpl(file, line, offset);
  }

  @Override
  public int getLine() { return line; }

  @Override
  public int getOffset() { return offset; }

  @Override
  public VirtualFile getFile() { return file; }

  @Override
  public Navigatable createNavigatable(Project project) { return XDebuggerUtilImpl.createNavigatable(project, this); }
}
