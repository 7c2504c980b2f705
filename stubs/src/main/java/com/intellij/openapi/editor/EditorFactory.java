// Stand-in for the host platform's EditorFactory.
package com.intellij.openapi.editor;

public class EditorFactory {
  private static final EditorFactory INSTANCE = new EditorFactory();

  public static EditorFactory getInstance() { return INSTANCE; }

  private final java.util.List<Editor> editors = new java.util.concurrent.CopyOnWriteArrayList<>();

  public Editor createEditor(Document document, com.intellij.openapi.project.Project project,
                             com.intellij.openapi.vfs.VirtualFile file, boolean isViewer, EditorKind kind) {
    Editor editor = new com.intellij.openapi.editor.impl.EditorImpl(document, project, file, isViewer, kind);
    editors.add(editor);
    return editor;
  }

  /** The editors created and not yet released. */
  public Editor[] getAllEditors() { return editors.toArray(new Editor[0]); }

  public Document createDocument(CharSequence text) { return new com.intellij.openapi.editor.impl.DocumentImpl(text); }

  public Editor createEditor(Document document, com.intellij.openapi.project.Project project) {
    return createEditor(document, project, null, false, EditorKind.UNTYPED);
  }

  public void releaseEditor(Editor editor) {
    editors.remove(editor);
    if (editor instanceof com.intellij.openapi.editor.impl.EditorImpl impl) impl.release();
  }
}
