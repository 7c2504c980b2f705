// Stand-in for the host platform's FileTypeManager: the file types of files, from the registered file types.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new com.intellij.openapi.fileTypes.ex.FileTypeManagerEx() { };

  public static FileTypeManager getInstance() { return INSTANCE; }

  /** The registered file type whose default extension this is, or null. */
  public FileType getFileTypeByExtension(String extension) {
    for (Object type : standin.host.Extensions.get("com.intellij.fileType")) {
      if (type instanceof FileType fileType && extension.equalsIgnoreCase(fileType.getDefaultExtension())) return fileType;
    }
    if ("yaml".equalsIgnoreCase(extension) || "yml".equalsIgnoreCase(extension)) return org.jetbrains.yaml.YAMLFileType.YML;
    if ("json".equalsIgnoreCase(extension)) return com.intellij.json.JsonFileType.INSTANCE;
    // An unknown extension gives null here, unlike the host, which gives UnknownFileType.
    return null;
  }

  /** Whether the file is of the type: the type recognizes it, or the file's extension is the type's. */
  public boolean isFileOfType(VirtualFile file, FileType type) {
    if (type == null || file == null) return false;
    FileType own = file.getFileType();
    if (own != null) return own == type;
    String extension = file.getExtension();
    return extension != null && getFileTypeByExtension(extension) == type;
  }

  /** The registered file type with this name, or null. */
  public FileType findFileTypeByName(String name) {
    for (Object type : standin.host.Extensions.get("com.intellij.fileType")) {
      if (type instanceof FileType fileType && name.equals(fileType.getName())) return fileType;
    }
    return null;
  }
}
