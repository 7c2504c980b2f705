// Stand-in for the host platform's GutterIconRenderer.
package com.intellij.openapi.editor.markup;

public abstract class GutterIconRenderer {
}
