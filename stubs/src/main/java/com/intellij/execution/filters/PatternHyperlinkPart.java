// Stand-in for the host platform's PatternHyperlinkPart: what a group of a link pattern holds.
package com.intellij.execution.filters;

public enum PatternHyperlinkPart { HYPERLINK, PATH, LINE, COLUMN }
