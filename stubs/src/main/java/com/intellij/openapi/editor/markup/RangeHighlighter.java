// Stand-in for the host platform's RangeHighlighter.
package com.intellij.openapi.editor.markup;

public interface RangeHighlighter {
}
