// Stand-in for the host platform's PatternHyperlinkFormat.
package com.intellij.execution.filters;

public class PatternHyperlinkFormat {
}
