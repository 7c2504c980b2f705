// Stand-in for the host platform's BraceHighlightingHandler.
package com.intellij.codeInsight.highlighting;

public class BraceHighlightingHandler {
}
