// Stand-in for the host platform's FileDocumentManager.
package com.intellij.openapi.fileEditor;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();

  public static FileDocumentManager getInstance() { return INSTANCE; }

  /** The stand-in host's documents are its files, so there is nothing unsaved. */
  public void saveAllDocuments() { }
}
