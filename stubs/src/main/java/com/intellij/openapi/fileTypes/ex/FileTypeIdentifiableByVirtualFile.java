// Stand-in for the host platform's FileTypeIdentifiableByVirtualFile: a file type that recognizes files itself.
package com.intellij.openapi.fileTypes.ex;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileTypeIdentifiableByVirtualFile extends FileType {
  boolean isMyFileType(VirtualFile file);
}
