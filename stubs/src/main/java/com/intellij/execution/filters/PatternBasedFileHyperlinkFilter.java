// Stand-in for the host platform's PatternBasedFileHyperlinkFilter.
package com.intellij.execution.filters;

public class PatternBasedFileHyperlinkFilter {
}
