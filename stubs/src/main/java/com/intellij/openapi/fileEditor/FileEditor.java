// Stand-in for the host platform's FileEditor.
package com.intellij.openapi.fileEditor;

public interface FileEditor {
}
