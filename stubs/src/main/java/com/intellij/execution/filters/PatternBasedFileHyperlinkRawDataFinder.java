// Stand-in for the host platform's PatternBasedFileHyperlinkRawDataFinder.
package com.intellij.execution.filters;

public class PatternBasedFileHyperlinkRawDataFinder {
}
