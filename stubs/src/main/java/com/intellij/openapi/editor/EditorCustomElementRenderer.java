// Stand-in for the host platform's EditorCustomElementRenderer: draws a custom element (an inlay) in the editor.
package com.intellij.openapi.editor;

public interface EditorCustomElementRenderer {
}
