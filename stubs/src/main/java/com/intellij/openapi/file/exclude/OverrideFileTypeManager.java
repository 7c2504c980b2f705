// Stand-in for the host platform's OverrideFileTypeManager: files whose file type the user set by hand.
package com.intellij.openapi.file.exclude;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OverrideFileTypeManager {
  private static final OverrideFileTypeManager INSTANCE = new OverrideFileTypeManager();
  private final Map<VirtualFile, FileType> overridden = new ConcurrentHashMap<>();

  public static OverrideFileTypeManager getInstance() { return INSTANCE; }

  public void addFile(VirtualFile file, FileType type) { overridden.put(file, type); }

  public void removeFile(VirtualFile file) { overridden.remove(file); }
}
