// Stand-in for the host platform's FileType.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

public interface FileType {
  FileType[] EMPTY_ARRAY = new FileType[0];

  default String getName() { return ""; }

  default String getDescription() { return getName(); }

  default String getDisplayName() { return getName(); }

  default String getDefaultExtension() { return ""; }

  default Icon getIcon() { return null; }

  default boolean isBinary() { return false; }

  default boolean isReadOnly() { return false; }

  default String getCharset(VirtualFile file, byte[] content) { return null; }
}
