// Stand-in for the host platform's PlainTextFileType.
package com.intellij.openapi.fileTypes;

public class PlainTextFileType {
}
