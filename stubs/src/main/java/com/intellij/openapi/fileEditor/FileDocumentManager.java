// Stand-in for the host platform's FileDocumentManager.
package com.intellij.openapi.fileEditor;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();

  public static FileDocumentManager getInstance() { return INSTANCE; }

  /** The stand-in host's documents are its files, so there is nothing unsaved. */
  public void saveAllDocuments() { }

  /** The file the document was read from. */
  public com.intellij.openapi.vfs.VirtualFile getFile(com.intellij.openapi.editor.Document document) {
    synchronized (documents) {
      for (java.util.Map.Entry<com.intellij.openapi.vfs.VirtualFile, com.intellij.openapi.editor.Document> entry : documents.entrySet()) {
        if (entry.getValue() == document) return entry.getKey();
      }
    }
    return null;
  }

  /** Writes the document's text to its file. */
  public void saveDocument(com.intellij.openapi.editor.Document document) {
    com.intellij.openapi.vfs.VirtualFile file = getFile(document);
    if (file == null) return;
    try (java.io.OutputStream out = file.getOutputStream(this)) {
      out.write(document.getText().getBytes(file.getCharset()));
    }
    catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  private final java.util.Map<com.intellij.openapi.vfs.VirtualFile, com.intellij.openapi.editor.Document> documents =
    java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

  /** The document of the text file, read once and kept; null for a directory or a file that cannot be read. */
  public com.intellij.openapi.editor.Document getDocument(com.intellij.openapi.vfs.VirtualFile file) {
    // Unlike the host, which gives null for binary files, this stub reads any file that is not a
    // directory.
    if (file.isDirectory()) return null;
    return documents.computeIfAbsent(file, f -> {
      try {
        return new com.intellij.openapi.editor.impl.DocumentImpl(new String(f.contentsToByteArray(), f.getCharset()));
      }
      catch (java.io.IOException e) {
        return null;
      }
    });
  }

  /** The document of the file when it was read already; null otherwise. */
  public com.intellij.openapi.editor.Document getCachedDocument(com.intellij.openapi.vfs.VirtualFile file) { return documents.get(file); }
}
