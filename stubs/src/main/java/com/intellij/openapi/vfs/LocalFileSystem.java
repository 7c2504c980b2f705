// Stand-in for the host platform's LocalFileSystem: the machine's own files, read through java.nio.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public abstract class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";
  private static final LocalFileSystem INSTANCE = new LocalFileSystem() { };

  public static LocalFileSystem getInstance() { return INSTANCE; }

  @Override
  public String getProtocol() { return PROTOCOL; }

  @Override
  public VirtualFile findFileByPath(String path) {
    Path file = Path.of(path);
    // Each call builds a new object, so compare files with equals; the host keeps one cached
    // instance per path.
    return Files.exists(file) ? new LocalFile(file.toAbsolutePath().normalize()) : null;
  }

  public VirtualFile findFileByIoFile(File file) { return findFileByPath(file.getPath()); }

  public VirtualFile refreshAndFindFileByIoFile(File file) { return findFileByIoFile(file); }

  public VirtualFile findFileByNioFile(Path file) { return findFileByPath(file.toString()); }

  public VirtualFile refreshAndFindFileByNioFile(Path file) { return findFileByNioFile(file); }

  private final class LocalFile extends VirtualFile {
    private final Path file;

    LocalFile(Path file) { this.file = file; }

    @Override
    public java.io.OutputStream getOutputStream(Object requestor) throws IOException { return Files.newOutputStream(file); }

    @Override
    public String getName() { return file.getFileName() == null ? file.toString() : file.getFileName().toString(); }

    @Override
    public String getPath() { return file.toString().replace('\\', '/'); }

    @Override
    public boolean isDirectory() { return Files.isDirectory(file); }

    @Override
    public boolean isValid() { return Files.exists(file); }

    @Override
    public VirtualFile getParent() { return file.getParent() == null ? null : new LocalFile(file.getParent()); }

    @Override
    public VirtualFile[] getChildren() {
      if (!isDirectory()) return EMPTY_ARRAY;
      try (Stream<Path> children = Files.list(file)) {
        return children.sorted().map(LocalFile::new).toArray(VirtualFile[]::new);
      }
      catch (IOException e) {
        return EMPTY_ARRAY;
      }
    }

    @Override
    public byte[] contentsToByteArray() throws IOException { return Files.readAllBytes(file); }

    @Override
    public VirtualFileSystem getFileSystem() { return LocalFileSystem.this; }

    @Override
    public Path toNioPath() { return file; }

    @Override
    public boolean equals(Object o) { return o instanceof LocalFile && ((LocalFile)o).file.equals(file); }

    @Override
    public int hashCode() { return file.hashCode(); }
  }
}
