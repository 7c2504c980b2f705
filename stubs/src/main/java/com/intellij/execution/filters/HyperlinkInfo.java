// Stand-in for the host platform's HyperlinkInfo.
package com.intellij.execution.filters;

public interface HyperlinkInfo {
}
