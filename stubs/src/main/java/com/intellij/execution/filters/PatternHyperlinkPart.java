// Stand-in for the host platform's PatternHyperlinkPart.
package com.intellij.execution.filters;

public class PatternHyperlinkPart {
}
