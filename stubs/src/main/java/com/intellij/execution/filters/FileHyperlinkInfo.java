// Stand-in for the host platform's FileHyperlinkInfo: a console link that opens a file.
package com.intellij.execution.filters;

public interface FileHyperlinkInfo extends HyperlinkInfo {
  com.intellij.openapi.fileEditor.OpenFileDescriptor getDescriptor();
}
