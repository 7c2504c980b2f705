// Stand-in for the host platform's TextEditor.
package com.intellij.openapi.fileEditor;

public interface TextEditor extends FileEditor {
  default com.intellij.openapi.editor.Editor getEditor() { return null; }

}
