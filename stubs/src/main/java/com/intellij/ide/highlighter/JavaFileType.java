// Stand-in for the host platform's JavaFileType.
package com.intellij.ide.highlighter;

public class JavaFileType implements com.intellij.openapi.fileTypes.FileType {
}
