// Stand-in for the host platform's FileDocumentManager.
package com.intellij.openapi.fileEditor;

public class FileDocumentManager {
}
