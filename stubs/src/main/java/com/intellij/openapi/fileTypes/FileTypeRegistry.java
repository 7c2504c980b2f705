// Stand-in for the host platform's FileTypeRegistry: finds file types, through the file type manager.
package com.intellij.openapi.fileTypes;

public class FileTypeRegistry {
  private static final FileTypeRegistry INSTANCE = new FileTypeRegistry();

  public static FileTypeRegistry getInstance() { return INSTANCE; }

  public FileType getFileTypeByExtension(String extension) { return FileTypeManager.getInstance().getFileTypeByExtension(extension); }

  public boolean isFileOfType(com.intellij.openapi.vfs.VirtualFile file, FileType type) { return FileTypeManager.getInstance().isFileOfType(file, type); }
}
