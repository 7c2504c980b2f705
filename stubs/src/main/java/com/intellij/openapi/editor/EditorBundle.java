// Stand-in for the host platform's EditorBundle.
package com.intellij.openapi.editor;

public class EditorBundle {
}
