// Stand-in for the host platform's FileDocumentManagerBase.
package com.intellij.openapi.fileEditor.impl;

public class FileDocumentManagerBase {
}
