// Stand-in for the host platform's HighlighterIterator.
package com.intellij.openapi.editor.highlighter;

public interface HighlighterIterator {
}
