// Stand-in for the JavaScript plug-in's PackageJsonFileManager: the package.json files of the project folder, outside
// node_modules.
package com.intellij.javascript.nodejs.packageJson;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.LinkedHashSet;
import java.util.Set;

public class PackageJsonFileManager {
  private final Project project;

  private PackageJsonFileManager(Project project) { this.project = project; }

  /**
   * A new instance on every call here; the plug-in's manager is one service per project.
   */
  public static PackageJsonFileManager getInstance(Project project) { return new PackageJsonFileManager(project); }

  public Set<VirtualFile> getValidPackageJsonFiles() {
    Set<VirtualFile> result = new LinkedHashSet<>();
    if (project.getBasePath() == null) return result;
    Path base = Path.of(project.getBasePath());
    if (!Files.isDirectory(base)) return result;
    try {
      Files.walkFileTree(base, new SimpleFileVisitor<>() {
        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
          String name = dir.getFileName() == null ? "" : dir.getFileName().toString();
          return name.equals("node_modules") || (name.startsWith(".") && !dir.equals(base)) ? FileVisitResult.SKIP_SUBTREE
                                                                                           : FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
          if (file.getFileName().toString().equals("package.json")) {
            VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByNioFile(file);
            if (virtualFile != null) result.add(virtualFile);
          }
          return FileVisitResult.CONTINUE;
        }
      });
    }
    catch (IOException ignored) {
    }
    return result;
  }
}
