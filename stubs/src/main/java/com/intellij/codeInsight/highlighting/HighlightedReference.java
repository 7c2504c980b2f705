// Stand-in for the host platform's HighlightedReference.
package com.intellij.codeInsight.highlighting;

public interface HighlightedReference {
}
