// Stand-in for the host platform's ConfigFileFactory: creates descriptor files (the stand-in host has no file templates,
// so they start empty).
package com.intellij.util.descriptors;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigFileFactory {
  private static final ConfigFileFactory INSTANCE = new ConfigFileFactory();

  public static ConfigFileFactory getInstance() { return INSTANCE; }

  /** Creates the file at the URL, unless it exists and forceNew is false. */
  public VirtualFile createFile(Project project, String url, ConfigFileVersion version, boolean forceNew) {
    Path path = Path.of(VfsUtilCore.urlToPath(url));
    try {
      if (forceNew || !Files.exists(path)) {
        Files.createDirectories(path.getParent());
        Files.writeString(path, "");
      }
    }
    catch (IOException e) {
      return null;
    }
    return LocalFileSystem.getInstance().findFileByPath(path.toString());
  }
}
