// Stand-in for the host platform's VfsUtil.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
  /** The library root URL of a file: jar:// with the !/ suffix for an archive, file:// otherwise. */
  public static String getUrlForLibraryRoot(java.io.File libraryRoot) {
    String path = libraryRoot.getAbsolutePath().replace('\\', '/');
    String name = libraryRoot.getName().toLowerCase(java.util.Locale.ROOT);
    boolean archive = !libraryRoot.isDirectory() && (name.endsWith(".jar") || name.endsWith(".zip"));
    return archive ? "jar://" + path + "!/" : "file://" + path;
  }
  public static VirtualFile findFile(java.nio.file.Path file, boolean refreshIfNeeded) { return LocalFileSystem.getInstance().findFileByNioFile(file); }

  /** Marks the files as needing a refresh and returns them; files are read from disk on each access here, so all count. */
  public static java.util.List<VirtualFile> markDirty(boolean recursive, boolean reloadChildren, VirtualFile... files) {
    java.util.List<VirtualFile> dirty = new java.util.ArrayList<>();
    for (VirtualFile file : files) if (file != null) dirty.add(file);
    return dirty;
  }

  /** The topmost ancestor of the file. */
  public static VirtualFile getRootFile(VirtualFile file) {
    while (file.getParent() != null) file = file.getParent();
    return file;
  }

  /** The archive file that holds the entry of a jar file system; the stand-in host opens no archives, so the file's own local file. */
  public static VirtualFile getVirtualFileForJar(VirtualFile entryVFile) {
    if (entryVFile == null) return null;
    String path = entryVFile.getPath();
    int separator = path.indexOf("!/");
    return separator < 0 ? entryVFile : LocalFileSystem.getInstance().findFileByPath(path.substring(0, separator));
  }

  /** Replaces the file's content by the text. */
  public static java.net.URI toUri(java.io.File file) { return file.toURI(); }

  public static void saveText(VirtualFile file, String text) throws java.io.IOException {
    try (java.io.OutputStream out = file.getOutputStream(null)) {
      out.write(text.getBytes(file.getCharset()));
    }
  }

  /** The file at the relative path (or URL) from the base directory, or null when there is none. */
  public static VirtualFile findRelativeFile(String uri, VirtualFile base) { return base == null ? null : base.findFileByRelativePath(uri); }

  /** The virtual file of the local file, or null when it does not exist. */
  public static VirtualFile findFileByIoFile(java.io.File file, boolean refreshIfNeeded) { return findFile(file.toPath(), refreshIfNeeded); }
}
