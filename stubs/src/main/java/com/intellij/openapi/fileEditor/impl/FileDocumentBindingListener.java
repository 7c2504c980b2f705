// Stand-in for the host platform's FileDocumentBindingListener: told when a document is bound to another file.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileDocumentBindingListener {
  void fileDocumentBindingChanged(Document document, VirtualFile oldFile, VirtualFile file);
}
