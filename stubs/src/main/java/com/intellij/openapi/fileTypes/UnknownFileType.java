// Stand-in for the host platform's UnknownFileType.
package com.intellij.openapi.fileTypes;

public class UnknownFileType {
}
