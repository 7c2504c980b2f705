// Stand-in for the host platform's HighlighterLayer.
package com.intellij.openapi.editor.markup;

public class HighlighterLayer {
}
