// Stand-in for the host platform's EditorHighlighter.
package com.intellij.openapi.editor.highlighter;

public interface EditorHighlighter {
}
