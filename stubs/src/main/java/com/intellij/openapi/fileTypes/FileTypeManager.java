// Stand-in for the host platform's FileTypeManager.
package com.intellij.openapi.fileTypes;

public class FileTypeManager {
}
