// Stand-in for the host platform's EditorFactory.
package com.intellij.openapi.editor;

public class EditorFactory {
  private static final EditorFactory INSTANCE = new EditorFactory();

  public static EditorFactory getInstance() { return INSTANCE; }

  public Editor createEditor(Document document, com.intellij.openapi.project.Project project,
                             com.intellij.openapi.vfs.VirtualFile file, boolean isViewer, EditorKind kind) {
    return new com.intellij.openapi.editor.impl.EditorImpl(document, project, file, isViewer, kind);
  }

  public Document createDocument(CharSequence text) { return new com.intellij.openapi.editor.impl.DocumentImpl(text); }

  public Editor createEditor(Document document, com.intellij.openapi.project.Project project) {
    return createEditor(document, project, null, false, EditorKind.UNTYPED);
  }

  public void releaseEditor(Editor editor) {
    if (editor instanceof com.intellij.openapi.editor.impl.EditorImpl impl) impl.release();
  }
}
